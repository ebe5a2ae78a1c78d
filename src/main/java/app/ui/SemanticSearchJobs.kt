package app.ui

import android.util.Log
import cn.dalvator.sustream.R
import clustering.ModelNotDownloadedException
import clustering.ModelState
import clustering.ModelType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The image tab's query (SearchViewModel's query task): the searcher encodes the query (through
 * the translator first when there is one) and ranks the indexed media; a missing model is
 * reported by name instead of results.
 */
suspend fun runQuery(vm: SearchViewModel, query: String) {
    @Suppress("UNCHECKED_CAST")
    val state = vm.mutableState as MutableStateFlow<SemanticSearchUiState>
    state.update { it.copy(query = query, isSearching = true, error = null) }
    try {
        val result = vm.appService.search(query)
        state.update {
            it.copy(results = result.results, isSearching = false, effectiveQuery = result.effectiveQuery, totalIndexed = result.totalIndexed)
        }
    } catch (e: ModelNotDownloadedException) {
        Log.w("SemanticSearchVM", "模型未下载: ${e.model}", e)
        val modelName = when (e.model) {
            ModelType.CLIP -> vm.application.getString(R.string.model_group_clip)
            ModelType.MARIAN -> vm.application.getString(R.string.model_group_marian)
        }
        state.update { it.copy(isSearching = false, error = vm.application.getString(R.string.semantic_search_error_model_not_downloaded, modelName)) }
    } catch (e: Exception) {
        Log.e("SemanticSearchVM", "搜索失败: $query", e)
        state.update { it.copy(isSearching = false, error = vm.application.getString(R.string.semantic_search_error_search_failed, e.message ?: "")) }
    }
    vm.updateModelStates()
}

/** RefreshSearch: reads the models' states again and runs the current query once more. */
suspend fun refreshSearch(vm: SearchViewModel) {
    vm.updateModelStates()
    val query = (vm.mutableState.value as SemanticSearchUiState).query
    if (query.isNotBlank()) runQuery(vm, query)
}
