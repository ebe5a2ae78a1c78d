/*
 * Reloads per-state media counts from the DAO into the view model state, with the loading flag set
 * around the queries.
 */
package app.ui

import kotlinx.coroutines.flow.update

/**
 * 统计各索引状态的媒体数量并更新界面状态
 */
suspend fun countIndexStatus(receiver: MediaScanViewModel) {
    // Set before any query runs, so the UI can show progress during the counts.
    receiver.state.update { it.copy(isLoading = true) }
    try {
        val mediaAssetDao = receiver.mediaAssetDaoLazy.value
        with(mediaAssetDao) {
            val total = countAll()
            val indexed = countByState("INDEXED")
            val pending = countByState("PENDING")
            val stale = countByState("STALE")
            val failed = countByState("FAILED")
            val indexing = countByState("INDEXING")
            // All counts and the cleared flag go in one update, so observers never see a mix of
            // old and new counts. totalIndexed takes countAll, not the INDEXED count.
            receiver.state.update {
                it.copy(
                    totalIndexed = total,
                    indexed = indexed,
                    pending = pending,
                    stale = stale,
                    failed = failed,
                    indexing = indexing,
                    isLoading = false
                )
            }
        }
    } catch (_: Exception) {
        // On failure only the flag is cleared, and the earlier counts stay as they were.
        receiver.state.update { it.copy(isLoading = false) }
    }
}
