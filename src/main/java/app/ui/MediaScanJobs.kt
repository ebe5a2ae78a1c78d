/*
 * Jobs launched in MediaScanViewModel's scope: counting index states, following the unique
 * one-time index work, starting a timed pass, and putting assets back to PENDING. They share
 * vm.state: startIndexPass sets the start time that the pass is timed from, and resetIndex zeroes
 * it along with the counters before counting again.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The view model's two start coroutines: the index counts, and the one-time index work's progress. */
fun startMediaScanJobs(vm: MediaScanViewModel) {
    vm.viewModelScope.launch { countIndexStatus(vm) }
    vm.viewModelScope.launch {
        // Each WorkInfo list for the unique work goes to updateProgress for as long as the view
        // model's scope lives.
        WorkManager.getInstance(vm.app).getWorkInfosForUniqueWorkFlow("media_index_one_time").collect { MediaScanViewModel.updateProgress(vm, it) }
    }
}

fun refreshStats(vm: MediaScanViewModel) {
    vm.viewModelScope.launch { countIndexStatus(vm) }
}

/** Starts a one-time index pass and times it from now. */
fun startIndexPass(vm: MediaScanViewModel) {
    // The start time is set before the pass is requested.
    vm.state.update { it.copy(startTimeMs = System.currentTimeMillis()) }
    vm.app.appContainer.getTokenizer().enqueueNavigation("index_benchmark")
}

/**
 * Sets every INDEXED, FAILED, STALE and INDEXING asset back to PENDING and clears the pass's
 * counters, so the next pass indexes everything again (MediaIndexJob.kt's resetIndexingStates).
 */
fun resetIndex(vm: MediaScanViewModel) {
    vm.viewModelScope.launch {
        val dao = MediaScanViewModel.getMediaAssetDao(vm)
        // The four state updates run one after another, and the counts are refreshed only after
        // all of them.
        for (from in listOf("INDEXED", "FAILED", "STALE", "INDEXING")) dao.updateStateAll(from, "PENDING")
        vm.state.update { it.copy(processed = 0, total = 0, startTimeMs = 0L, elapsedMs = 0L, avgLatency = 0L) }
        // Counting again after the reset shows the new PENDING totals.
        countIndexStatus(vm)
    }
}
