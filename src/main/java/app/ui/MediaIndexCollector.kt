/*
 * Collects WorkInfo updates for one of two unique work names and forwards them to the view model
 * through ListCollector2, tagged 0 or 1.
 */
package app.ui

import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the media index work flow chosen by [variant] into the view model.
 */
class MediaIndexCollector(
    private val workManager: WorkManager,
    private val indexer: SearchViewModel,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 selects the one-time work, and any other variant selects the worker name.
        when (variant) {
            0 -> {
                workManager.getWorkInfosForUniqueWorkFlow("media_index_one_time")
                    .collect(ListCollector2(indexer, 0))
            }

            else -> {
                workManager.getWorkInfosForUniqueWorkFlow("media_index_worker")
                    .collect(ListCollector2(indexer, 1))
            }
        }
    }
}
