/*
 * Edits the agent's endpoint, API key, model name and auto-confirm flag. Stored values are read
 * once through remember and seed Compose state; the key itself never enters its field and only
 * appears masked as a placeholder. The paste button gets the three field states, so
 * ClipboardConfigImporter can write imported values straight into the fields. Save re-checks the
 * endpoint scheme and key presence, calls saveConfig, writes auto_confirm to the store's
 * preferences, then calls onBack and shows a toast.
 */
package app.ui.screen

import agent.AgentConfigStore
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R

/**
 * AgentSettingsScreen — LLM API credential configuration and confirmation mode screen.
 *
 * Allows users to configure LLM API endpoint, API key, model name
 * and auto-confirm mode, with provider hints chosen by the device language.
 * Uses Material 3 Scaffold with TopAppBar and vertical scrollable Column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgentSettingsScreen(
    repository: AgentConfigStore,
    onBack: () -> Unit
) {
    // Kept as a plain Context because strings are also needed inside remember blocks and click
    // callbacks, where the composable stringResource cannot be called.
    val context = LocalContext.current
    // Scope tied to this composition and handed to the clipboard importer; coroutines launched in
    // it are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // One SnackbarHostState kept across recompositions, shared by the Scaffold's SnackbarHost and
    // the importer.
    val snackbarHostState = remember { SnackbarHostState() }
    // Used only by the paste importer below.
    val clipboardManager = LocalClipboardManager.current

    // Locale-aware provider hints
    val isChinese = remember { java.util.Locale.getDefault().language == "zh" }
    // The language check is remembered, but these hints are rebuilt on each composition;
    // Chinese-language devices get one provider's link, endpoint and model, and all other
    // languages get another.
    val providerLink = if (isChinese) {
        "https://open.bigmodel.cn/"
    } else {
        "https://aistudio.google.com/apikey"
    }
    val endpointHint = if (isChinese) {
        "https://open.bigmodel.cn/api/paas/v4"
    } else {
        "https://generativelanguage.googleapis.com/v1beta/openai"
    }
    // The hints double as defaults: endpoint and model start with them when no config is stored.
    val modelHint = if (isChinese) {
        "glm-4-flash"
    } else {
        "gemini-2.0-flash"
    }

    // Load existing config
    val existingConfig = remember { repository.loadConfig() }

    // Load existing API key for masking
    val existingApiKey = remember {
        // Reads the raw key from the store's preferences under api_key rather than from
        // loadConfig, and keeps only a masked form of it.
        val prefs = repository.preferences()
        val key = prefs.getString("api_key", null)
        when {
            // Null or empty gives an empty string, which later means no key is stored.
            key.isNullOrEmpty() -> ""
            // Keys of 8 or more characters keep their first and last four, e.g. abcdefghij becomes
            // abcd****ghij; shorter keys become all asterisks, e.g. abc gives ***.
            key.length >= 8 -> "${key.take(4)}****${key.takeLast(4)}"
            else -> "*".repeat(key.length)
        }
    }

    // State variables
    val endpointState = remember { mutableStateOf(existingConfig?.endpoint ?: endpointHint) }
    // The State objects are kept alongside the delegated vars so the importer can write into the
    // same state the text fields read.
    var endpoint by endpointState
    // The key field always starts empty, so the stored key is never shown in clear; Save accepts a
    // blank field only when a stored key was found.
    val apiKeyState = remember { mutableStateOf("") }
    var apiKey by apiKeyState
    val modelNameState = remember { mutableStateOf(existingConfig?.modelName ?: modelHint) }
    var modelName by modelNameState
    // Seeded from the auto_confirm preference, false when unset; the switch changes only this
    // local value until Save.
    var autoConfirm by remember {
        mutableStateOf(repository.preferences().getBoolean("auto_confirm", false))
    }
    var apiKeyVisible by remember { mutableStateOf(false) }

    // Validation error states
    var apiKeyError by remember { mutableStateOf<String?>(null) }
    // Set only by Save and cleared on each endpoint edit, unlike the live error computed inside
    // the Scaffold.
    var endpointError by remember { mutableStateOf<String?>(null) }

    // An existing key shows its masked form as the placeholder, telling the user a key is stored
    // without filling the field.
    val apiKeyPlaceholder = if (existingApiKey.isNotEmpty()) {
        existingApiKey
    } else {
        stringResource(R.string.agent_settings_api_key_placeholder)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.agent_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        // Validation logic
        val localValidationError = remember(endpoint) {
            // Recomputed only when endpoint changes. A blank endpoint shows no error here because
            // the Save button is disabled for it instead.
            if (endpoint.isBlank()) {
                null
            } else if (endpoint.startsWith("http://")) {
                context.getString(R.string.error_insecure_http)
            } else if (!endpoint.startsWith("https://")) {
                context.getString(R.string.agent_settings_endpoint_error)
            } else {
                null
            }
        }

        // innerPadding is applied first so the form clears the top bar, and the vertical scroll
        // lets the long form fit small screens.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Provider hint section
            Text(
                text = stringResource(
                    R.string.agent_settings_provider_hint,
                    providerLink,
                    endpointHint
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary
            )

            // Import endpoint, key and model from a config snippet on the clipboard
            OutlinedButton(
                onClick = ClipboardConfigImporter(
                    clipboardManager, scope, snackbarHostState, context, endpointState, apiKeyState, modelNameState
                )
            ) {
                Icon(imageVector = Icons.Default.ContentPaste, contentDescription = null)
                Text(stringResource(R.string.agent_settings_paste_import))
            }

            // Endpoint
            OutlinedTextField(
                value = endpoint,
                onValueChange = {
                    endpoint = it
                    endpointError = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.agent_settings_endpoint)) },
                placeholder = { Text(stringResource(R.string.agent_settings_endpoint_placeholder)) },
                singleLine = true,
                isError = endpointError != null || localValidationError != null,
                supportingText = {
                    val error = endpointError ?: localValidationError
                    if (error != null) {
                        // A Save-time error takes precedence over the live one; with neither, the
                        // locale's endpoint example is shown.
                        Text(text = error, color = MaterialTheme.colorScheme.error)
                    } else {
                        Text(text = "e.g. $endpointHint")
                    }
                }
            )

            // API Key
            OutlinedTextField(
                value = apiKey,
                onValueChange = {
                    apiKey = it
                    apiKeyError = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.agent_settings_api_key)) },
                placeholder = { Text(apiKeyPlaceholder) },
                singleLine = true,
                visualTransformation = if (apiKeyVisible) {
                    VisualTransformation.None
                } else {
                    // Masked by default; the trailing icon flips apiKeyVisible.
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    val icon = if (apiKeyVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility
                    val description = if (apiKeyVisible) {
                        // The description names the action the button will take: hide while the
                        // key is visible, show while it is masked.
                        context.getString(R.string.agent_settings_api_key_hide)
                    } else {
                        context.getString(R.string.agent_settings_api_key_show)
                    }
                    IconButton(onClick = { apiKeyVisible = !apiKeyVisible }) {
                        Icon(imageVector = icon, contentDescription = description)
                    }
                },
                supportingText = {
                    apiKeyError?.let { error ->
                        Text(text = error, color = MaterialTheme.colorScheme.error)
                    }
                }
            )

            // Model Name
            OutlinedTextField(
                value = modelName,
                onValueChange = { modelName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.agent_settings_model_name)) },
                placeholder = { Text(stringResource(R.string.agent_settings_model_placeholder)) },
                singleLine = true,
                supportingText = {
                    Text(text = "e.g. $modelHint")
                }
            )

            // Auto-confirm mode
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weight 1 gives the text column all the width the switch does not use, keeping
                // the switch at the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(text = stringResource(R.string.agent_settings_auto_confirm))
                    Text(
                        text = stringResource(R.string.agent_settings_auto_confirm_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Switch(
                    checked = autoConfirm,
                    onCheckedChange = { autoConfirm = it }
                )
            }

            // Save button
            Button(
                onClick = {
                    // Validate HTTPS
                    if (endpoint.isNotBlank() && !endpoint.startsWith("https://")) {
                        // Blank endpoints never get here because the button is disabled for them.
                        // Here an http endpoint gets the generic endpoint message, and because
                        // endpointError wins in the supporting text, it replaces the live
                        // insecure-http message.
                        endpointError = context.getString(R.string.agent_settings_endpoint_error)
                        // Leaves the onClick lambda, so nothing is saved and the screen stays
                        // open.
                        return@Button
                    }

                    // Validate non-empty API key (only when no existing key)
                    if (apiKey.isBlank() && existingApiKey.isEmpty()) {
                        // A stored key lets a blank field through, e.g. a stored 12-character key
                        // with an empty field passes; with no stored key, a blank field stops
                        // here.
                        apiKeyError = context.getString(R.string.agent_settings_api_key_empty_error)
                        // On success the order is: clear both errors, call saveConfig with the
                        // three field values, write auto_confirm asynchronously via apply, call
                        // onBack, then show the toast.
                        return@Button
                    }

                    // Clear errors
                    apiKeyError = null
                    endpointError = null

                    // Save config
                    repository.saveConfig(endpoint, apiKey, modelName)

                    // Save auto-confirm
                    repository.preferences().edit()
                        .putBoolean("auto_confirm", autoConfirm)
                        .apply()

                    // Navigate back
                    onBack()

                    // Show toast
                    Toast.makeText(
                        context,
                        context.getString(R.string.agent_settings_check_after_save),
                        Toast.LENGTH_SHORT
                    ).show()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = endpoint.isNotBlank()
            ) {
                Text(text = stringResource(R.string.agent_settings_save))
            }

            // Privacy warning
            PrivacyWarningCard()

            // Disclaimer
            Text(
                text = stringResource(R.string.disclaimer),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
