/*
 * Dispatches once on kind and, for kind 1, suspends for as long as companionOrderingFlow stays
 * active; the other kinds only touch the undo slot in appStorage.flow and return.
 */
package app.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Kind 1 follows the debounced query, kind 2 runs the pending undo action and any other kind
 * drops the pending undo action.
 */
class EpubLoadCoroutine(
    private val repository: AppContainer,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            // collectLatest cancels an unfinished upsertOutboundHtml call when a newer distinct
            // query arrives after 290 ms of quiet, so only the newest result is written.
            1 -> repository.companionOrderingFlow
                .debounce { 290L }
                .distinctUntilChanged()
                .collectLatest { query ->
                    repository.remoteMediaProgressFlow.value =
                        repository.indexingSessionManager.upsertOutboundHtml(query)
                }
            2 -> {
                val d1 = repository.appStorage.flow
                val undo = d1.value
                if (undo != null) {
                    // Clearing the slot before execute() keeps the same action from running again
                    // if execute() throws.
                    d1.value = null
                    undo.execute()
                }
                // Runs after any pending undo, and also when none was stored.
                repository.discardCurrentEntry()
            }
            else -> repository.appStorage.flow.value = null
        }
    }
}
