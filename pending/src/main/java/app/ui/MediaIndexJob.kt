/*
 * Mirrors the state of media indexing background work into the view model's UI state. Two
 * collectors observe work under different names, count it as running while any entry is RUNNING or
 * ENQUEUED, and call refreshStats once it stops after a counted run. A reset helper returns assets
 * to PENDING.
 */
package app.ui

import androidx.work.WorkInfo
import app.scheduling.SemanticSearchService
import kotlinx.coroutines.flow.update

private suspend fun MediaScanViewModel.collectOneTimeIndex() {
    SemanticSearchService.getInstance(app).observeWork("media_index_one_time").collect { workInfos ->
        val isRunning = workInfos.any { workInfo ->
            workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED
        }
        // Comparing first skips a state write when nothing changed. For example, two successive
        // lists that each hold an ENQUEUED entry leave the state untouched.
        if (_state.value.isIndexing != isRunning) {
            _state.update { it.copy(isIndexing = isRunning) }
        }
        // A total of 0 means no run was counted, so idle emissions with no tracked run do not call
        // refreshStats.
        if (!isRunning && _state.value.indexingTotalCount > 0) {
            refreshStats()
        }
    }
}

private suspend fun MediaScanViewModel.collectWorkerIndex() {
    // Both collectors write the same isIndexing flag, so whichever of the two work names emits
    // last decides its value.
    SemanticSearchService.getInstance(app).observeWork("media_index_worker").collect { workInfos ->
        val isRunning = workInfos.any { workInfo ->
            workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED
        }
        if (_state.value.isIndexing != isRunning) {
            _state.update { it.copy(isIndexing = isRunning) }
        }
        if (!isRunning && _state.value.indexingTotalCount > 0) {
            refreshStats()
        }
    }
}

/** 重置所有处于 INDEXED / FAILED / STALE / INDEXING 状态的媒体为 PENDING，并重置 UI 计数。 */
private suspend fun MediaScanViewModel.resetIndexingStates() {
    _state.update { it.copy(isResetting = true) }
    try {
        mediaAssetDaoLazy.value.updateStateAll("INDEXED", "PENDING")
        mediaAssetDao.updateStateAll("FAILED", "PENDING")
        mediaAssetDao.updateStateAll("STALE", "PENDING")
        mediaAssetDao.updateStateAll("INDEXING", "PENDING")
        _state.update {
            it.copy(
                indexingTotalCount = 0,
                indexingProcessedCount = 0,
                indexingStartedAt = 0L,
                indexingElapsedMs = 0L,
                indexingEtaMs = 0L,
                isResetting = false
            )
        }
        refreshStats()
    } catch (e: Exception) {
        // On failure only isResetting is cleared. The counters and any states already rewritten
        // stay as they are.
        _state.update { it.copy(isResetting = false) }
    }
}
