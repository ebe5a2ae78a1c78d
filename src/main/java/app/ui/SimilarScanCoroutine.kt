/*
 * Runs one of two jobs, chosen by which constructor built it. Built from a SimilarImageViewModel,
 * it runs a similar-image scan: it measures storage and indexes any pending or stale assets first,
 * then finds duplicate groups, saves them and publishes them. Built from an IndexWorker, it adds
 * to a shared processed counter and reports processed/total as the work's progress. All UI status
 * changes go through a compare-and-set retry loop on the view model's uiState.
 */
package app.ui

import android.util.Log
import androidx.work.workDataOf
import app.index.IndexScheduler
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import clustering.AllAssetsRequest
import clustering.SimilarityConfig
import kotlin.jvm.internal.Ref

internal class SimilarScanCoroutine private constructor(
    private val viewModel: SimilarImageViewModel?,
    private val worker: IndexWorker?,
    private val counter: Ref.IntRef?,
    private val total: Int
) {
    constructor(viewModel: SimilarImageViewModel) : this(viewModel, null, null, 0)
    constructor(counter: Ref.IntRef, worker: IndexWorker, total: Int) : this(null, worker, counter, total)

    /**
     * Picks the job from whether viewModel is set. pending is used only in worker mode and ignored
     * during a scan.
     */
    suspend fun run(pending: Int = 0) {
        val vm = viewModel
        if (vm != null) {
            scan(vm)
        } else {
            reportProgress(pending)
        }
    }

    private suspend fun scan(vm: SimilarImageViewModel) {
        updateUi(vm) {
            it.copy(
                isScanning = true,
                statusText = vm.app.getString(R.string.similar_image_status_scanning_dir),
                error = null
            )
        }
        try {
            vm.measureStorage()
            val assetDao = SuStreamDatabase.getInstance(vm.app).mediaAssetDao()
            val pendingCount = assetDao.countByState("PENDING")
            val staleCount = assetDao.countByState("STALE")
            val neededCount = pendingCount + staleCount
            // Indexing runs only when PENDING plus STALE is positive. For example, 3 + 2 gives 5,
            // which goes into the status text and into awaitIndexing before the duplicate search
            // starts.
            if (neededCount > 0) {
                updateUi(vm) {
                    it.copy(statusText = vm.app.getString(R.string.similar_image_status_indexing, neededCount))
                }
                IndexScheduler.scheduleSimilarImages(vm.counterState.value)
                vm.awaitIndexing(neededCount)
            }
            updateUi(vm) {
                it.copy(statusText = vm.app.getString(R.string.similar_image_scanning))
            }
            val finder = vm.progressState.value
            val groups = finder.findDuplicates(AllAssetsRequest, SimilarityConfig())
            vm.groupManager.saveGroups(groups)
            vm.updateGroups(groups)
            // The old selection is cleared because the group list was just replaced. An empty
            // result shows the none-found text, and any other result blanks the status.
            updateUi(vm) {
                it.copy(
                    isScanning = false,
                    statusText = if (groups.isEmpty()) vm.app.getString(R.string.similar_image_status_none_found) else "",
                    selectedItemIds = emptySet()
                )
            }
        } catch (e: Exception) {
            // Any Exception from the steps above lands here and clears isScanning, so the UI does
            // not stay stuck in the scanning state. The message is put into error, with an empty
            // string if it is null.
            Log.e("SimilarImageVM", "扫描失败", e)
            updateUi(vm) {
                it.copy(
                    isScanning = false,
                    statusText = "",
                    error = vm.app.getString(R.string.similar_image_status_scan_failed, e.message ?: "")
                )
            }
        }
    }

    private suspend fun reportProgress(pending: Int) {
        // Worker mode sets counter and worker in the constructor. Processed is cumulative: an
        // element of 10 plus a pending of 4 reports processed = 14.
        val c = counter!!
        c.element += pending
        val data = workDataOf(
            "processed" to c.element,
            "total" to total
        )
        worker!!.setProgress(data)
    }

    private fun updateUi(
        vm: SimilarImageViewModel,
        transform: (SimilarImageUiState) -> SimilarImageUiState
    ) {
        // Reads the state, applies transform and writes only if no other writer changed it in
        // between, otherwise it retries. This means transform can run more than once.
        while (true) {
            val prev = vm.uiState.value
            if (vm.uiState.compareAndSet(prev, transform(prev))) break
        }
    }
}
