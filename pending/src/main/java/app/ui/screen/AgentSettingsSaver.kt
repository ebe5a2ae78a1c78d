/*
 * Saves agent API settings and walks storage-access cache roots looking for per-package cache
 * folders. save takes the key from the typed input or the current config and falls back to
 * fallbackModel when the model field is blank. It then commits key, endpoint and model to the
 * store's preferences and shows a confirmation snackbar. scan goes from each root to Android/data,
 * then into each package directory, then to each folder named in CacheSource.cacheDirs, and passes
 * every match to the cache source's emitter.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import agent.AgentApiConfig
import agent.AgentConfigStore
import app.cleaner.CacheSource
import app.documents.SafDocument
import kotlinx.coroutines.flow.FlowCollector
import cn.dalvator.sustream.R

object AgentSettingsSaver {
    suspend fun save(
        inputKey: String,
        currentConfig: AgentApiConfig?,
        savedConfig: AgentConfigStore,
        settings: String,
        fallbackModel: String,
        defaultModel: MutableState<String>,
        snackbarHostState: SnackbarHostState,
        context: Context
    ) {
        val api = if (inputKey.isNotBlank()) {
            // Strips every whitespace character, line breaks included, so a pasted "sk-ab cd\n" is
            // stored as "sk-abcd".
            inputKey.replace(Regex("[\\s\\r\\n]"), "")
        } else {
            // Blank input keeps the key already saved; with no current config an empty string is
            // written.
            currentConfig?.apiKey ?: ""
        }
        val mdl = defaultModel.value.trim().ifBlank { fallbackModel }
        // commit writes synchronously, so the values are stored before the snackbar appears.
        savedConfig.prefs().edit()
            .putString("api_key", api)
            .putString("endpoint", settings)
            .putString("model_name", mdl)
            .commit()
        snackbarHostState.showSnackbar(context.getString(R.string.agent_settings_saved))
    }

    suspend fun scan(
        cacheDirs: List<SafDocument>,
        cacheSource: CacheSource,
        collector: FlowCollector<SafDocument>
    ) {
        for (root in cacheDirs) {
            val androidRoot = cacheSource.resolvePath(root, "Android/data") ?: continue
            val packages = androidRoot.listChildren().getOrNull() ?: continue
            for (pkg in packages) {
                if (!pkg.isDirectory) continue
                for (targetName in CacheSource.cacheDirs) {
                    val cacheDir =
                        (pkg.listChildren().getOrNull() ?: continue).firstOrNull { it.name == targetName && it.isDirectory } ?: continue
                    cacheSource.emitEntries(collector, cacheDir)
                }
            }
        }
    }
}
