package app.ui

import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.DocModelDownloadWorker
import clustering.AllAssetsRequest
import clustering.DocSearchResultItem
import clustering.ModelState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** DocIndexViewModel's start: the document model's download state goes into the UI state (DocSearchIndexCollector kind 0). */
suspend fun observeModelDownload(vm: DocIndexViewModel) {
    vm.downloadManager.state.collect(DocSearchIndexCollector(vm, 0))
}

/** RefreshAction: reads the model state again and, while the model files are missing, starts their download. */
fun downloadModel(vm: DocIndexViewModel) {
    vm.refreshState()
    if (!vm.downloadManager.hasModelFiles()) {
        WorkManager.getInstance(vm.app).enqueueUniqueWork(
            "doc_model_download", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(DocModelDownloadWorker::class.java).build()
        )
    }
}

/** After rebuildIndex: the index work's progress goes into the UI state (DocSearchIndexCollector kind 1). */
suspend fun observeIndexWork(vm: DocIndexViewModel) {
    WorkManager.getInstance(vm.app).getWorkInfosForUniqueWorkFlow("doc_index_worker").collect(DocSearchIndexCollector(vm, 1))
}

/** SearchAction: the documents ranked by their best chunk. */
@Suppress("UNCHECKED_CAST")
suspend fun searchDocuments(vm: DocIndexViewModel, query: String) {
    val state = vm.uiState as MutableStateFlow<DocSearchUiState>
    // The query is stored before searching, so the state reflects it even when the search fails.
    state.update { it.copy(query = query, isSearching = true, error = null) }
    try {
        val result = vm.prefs.semanticSearch(query, AllAssetsRequest, 50, 0.3f)
        state.update {
            it.copy(
                results = result.results as List<DocSearchResultItem>,
                isSearching = false,
                modelState = vm.stateProvider?.state ?: ModelState.NOT_READY,
                totalIndexed = result.totalIndexed
            )
        }
    } catch (e: Exception) {
        Log.e("DocSearchVM", "文档搜索失败", e)
        state.update {
            it.copy(isSearching = false, error = vm.app.getString(R.string.doc_search_error_search_failed, e.message ?: ""))
        }
    }
}
