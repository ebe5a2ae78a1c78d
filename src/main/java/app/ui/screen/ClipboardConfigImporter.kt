/*
 * Reads clipboard text and fills the endpoint, API key and model states with whatever it can
 * recognise, then launches a snackbar report with the number of fields found. Each extractor tries
 * its patterns in order and returns the first hit, so earlier patterns win. Fields it does not
 * find keep their previous values. When the clipboard is empty or blank, no state changes and a
 * different snackbar call is launched.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClipboardConfigImporter(
    val clipboard: ClipboardManager,
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
    val endpointState: MutableState<String>,
    val apiKeyState: MutableState<String>,
    val modelState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val text = clipboard.getText()?.text
        if (text.isNullOrBlank()) {
            scope.launch { runAgentToolContinuation(snackbarHostState, context) }
        } else {
            // Counts the fields set, from 0 to 3.
            var found = 0
            endpointFrom(text)?.let { endpointState.value = it; found += 1 }
            apiKeyFrom(text)?.let { apiKeyState.value = it; found += 1 }
            modelFrom(text)?.let { modelState.value = it; found += 1 }
            scope.launch { runTaskSuspend(found, snackbarHostState, context) }
        }
    }

    private fun stripSuffixes(url: String): String = url
        .replace(Regex("/chat/completions/?$"), "")
        .replace(Regex("/completions/?$"), "")
        .trimEnd('/')

    private fun endpointFrom(text: String): String? {
        Regex("(?:base_url|api_base|baseURL|apiBase|OPENAI_API_BASE|OPENAI_BASE_URL)\\s*[=:]\\s*[\"']?(https?://[^\\s\"',;]+)")
            .find(text)?.let { return it.groupValues[1].trimEnd('/') }
        // In a curl command the first URL containing a version, chat, completions or api segment
        // is taken, and its suffixes are stripped.
        if (text.startsWith("curl", ignoreCase = true)) {
            Regex("(https?://[^\\s\"']+/(?:v\\d+(?:\\.\\d+)?|chat|completions|api)[^\\s\"']*)")
                .find(text)?.let { return stripSuffixes(it.groupValues[1]) }
        }
        Regex("(https?://[^\\s\"',;]+/(?:v\\d+(?:\\.\\d+)?(?:/openai)?|api/paas/v\\d+|api)[^\\s\"',;]*)")
            .find(text)?.let { return stripSuffixes(it.groupValues[1]) }
        return null
    }

    private fun apiKeyFrom(text: String): String? {
        Regex("(?:Authorization|authorization)\\s*:\\s*Bearer\\s+([^\\s\"',;]+)")
            .find(text)?.let { return it.groupValues[1] }
        Regex("-H\\s+[\"']Authorization:\\s*Bearer\\s+([^\\s\"']+)")
            .find(text)?.let { return it.groupValues[1] }
        // Key-value forms also accept dots in the key, with optional surrounding quotes.
        Regex("(?:api_key|apiKey|api-key|OPENAI_API_KEY|API_KEY)\\s*[=:]\\s*[\"']?([a-zA-Z0-9_\\-\\.]+)[\"']?")
            .find(text)?.let { return it.groupValues[1] }
        // A known prefix must be followed by at least 20 more word characters.
        Regex("[\"']?((?:sk-|glm-|gsk_|xai-|AIzaSy)[a-zA-Z0-9_\\-]{20,})[\"']?")
            .find(text)?.let { return it.groupValues[1] }
        // Only the first quoted token of 32 or more characters is checked; if it starts with http
        // or /, the search ends with null.
        Regex("[\"']([a-zA-Z0-9_\\-]{32,})[\"']")
            .find(text)?.let { match ->
                val value = match.groupValues[1]
                if (!value.startsWith("http") && !value.startsWith("/")) return value
            }
        return null
    }

    private fun modelFrom(text: String): String? {
        // Accepts the model name quoted or unquoted, with = or : as the separator, but the value
        // itself must be in quotes.
        Regex("[\"']?model[\"']?\\s*[=:]\\s*[\"']([^\"']+)[\"']")
            .find(text)?.let { return it.groupValues[1] }
        Regex("\"model\"\\s*:\\s*\"([^\"]+)\"")
            .find(text)?.let { return it.groupValues[1] }
        return null
    }
}
