/*
 * Persists one boolean to whichever owner fieldIndex picks: index 0 writes it under "auto_confirm"
 * in an AgentConfigStore's preferences, while any other index wraps it in a CatchBlock and passes
 * it to ListUtils.withDispatcher on a scope built from a FileBrowserPreferences context.
 */
package app.ui.screen

import agent.AgentConfigStore
import app.scheduling.CatchBlock
import app.util.ListUtils
import storage.settings.FileBrowserPreferences
import storage.settings.disposableScopeFor

// Saves the auto-confirm flag to the store that fieldIndex selects.
internal class AutoConfirmSetter(
    private val fieldIndex: Int,
    private val owner: Any,
    private val value: Boolean
) {
    suspend operator fun invoke() {
        when (fieldIndex) {
                0 -> {
                    // owner must match fieldIndex, because a mismatched pair throws
                    // ClassCastException at this cast.
                    val agentPrefs = owner as AgentConfigStore
                    agentPrefs.prefs().edit().putBoolean("auto_confirm", value).apply()
                }
                else -> {
                    val fileBrowserPrefs = owner as FileBrowserPreferences
                    val context = fileBrowserPrefs.context
                    ListUtils.withDispatcher(disposableScopeFor(context), CatchBlock(value, null))
                }
        }
    }
}
