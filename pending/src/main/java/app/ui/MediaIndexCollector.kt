package app.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the media index work flow chosen by [variant] into the view model.
 */
class MediaIndexCollector(
    private val workManager: b5.t,
    private val indexer: FilesViewModel,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 picks the one-time work; any other value uses the worker name and passes 1.
        when (variant) {
            0 -> {
                workManager.d("media_index_one_time")
                    .collect(MediaIndexFlowCollector(indexer, 0))
            }

            else -> {
                workManager.d("media_index_worker")
                    .collect(MediaIndexFlowCollector(indexer, 1))
            }
        }
    }
}
