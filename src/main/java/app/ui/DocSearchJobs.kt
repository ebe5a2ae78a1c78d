/*
 * Helpers that DocIndexViewModel runs for document search. Two of them collect a flow, the
 * download manager's state or the unique index work's infos, into a DocSearchIndexCollector whose
 * kind selects what it writes. One enqueues the model download and one runs a query. The
 * collecting helpers suspend for as long as their flows stay open.
 */
package app.ui

import app.coroutines.SuspendContinuation
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cn.dalvator.sustream.data.ai.DocModelDownloadWorker

/** DocIndexViewModel's start: the document model's download state goes into the UI state (DocSearchIndexCollector kind 0). */
suspend fun observeModelDownload(vm: DocIndexViewModel) {
    vm.downloadManager.state.collect(DocSearchIndexCollector(vm, 0))
}

/** RefreshAction: reads the model state again and, while the model files are missing, starts their download. */
fun downloadModel(vm: DocIndexViewModel) {
    vm.refreshState()
    if (!vm.downloadManager.hasModelFiles()) {
        // KEEP under the unique name means repeated refreshes while a download is queued or
        // running add no second worker.
        WorkManager.getInstance(vm.app).enqueueUniqueWork(
            "doc_model_download", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(DocModelDownloadWorker::class.java).build()
        )
    }
}

/** After rebuildIndex: the index work's progress goes into the UI state (DocSearchIndexCollector kind 1). */
suspend fun observeIndexWork(vm: DocIndexViewModel) {
    // The flow emits the current list of work infos for that unique name and each later change, so
    // this call does not return on its own.
    WorkManager.getInstance(vm.app).getWorkInfosForUniqueWorkFlow("doc_index_worker").collect(DocSearchIndexCollector(vm, 1))
}

/** SearchAction: the documents ranked by their best chunk (SuspendContinuation kind 11). */
suspend fun searchDocuments(vm: DocIndexViewModel, query: String) {
    SuspendContinuation(vm, query, 11).invoke(null)
}
