package app.ui

import app.coroutines.SuspendContinuation
import android.util.Log
import cn.dalvator.sustream.R
import clustering.ModelState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The image tab's query (SearchViewModel's query task), SuspendContinuation kind 19: the searcher
 * encodes the query (through the translator first when there is one) and ranks the indexed media;
 * a missing model is reported by name instead of results.
 */
suspend fun runQuery(vm: SearchViewModel, query: String) {
    SuspendContinuation(vm, query, 19).invoke(null)
    vm.updateModelStates()
}

/** RefreshSearch: reads the models' states again and runs the current query once more. */
suspend fun refreshSearch(vm: SearchViewModel) {
    vm.updateModelStates()
    val query = (vm.mutableState.value as SemanticSearchUiState).query
    if (query.isNotBlank()) runQuery(vm, query)
}

/**
 * The failed-model banner's retry (BackgroundTaskLambda kind 6): the error is cleared, both models
 * load again on a test text, and their states are read back; a failure records the load-failed error.
 */
suspend fun reloadModels(vm: SearchViewModel) {
    @Suppress("UNCHECKED_CAST")
    val state = vm.mutableState as MutableStateFlow<SemanticSearchUiState>
    state.update { it.copy(textEncoderState = ModelState.LOADING, error = null) }
    try {
        vm.modelProvider.embed("test")
        vm.modelManager?.translate("test")
        state.update { it.copy(textEncoderState = vm.modelProvider.modelState, translationModelState = vm.modelManager?.state ?: ModelState.NOT_READY) }
    } catch (e: Exception) {
        Log.e("SemanticSearchVM", "模型重新加载失败", e)
        state.update {
            it.copy(
                textEncoderState = vm.modelProvider.modelState,
                translationModelState = vm.modelManager?.state ?: ModelState.NOT_READY,
                error = vm.application.getString(R.string.semantic_search_error_model_load_failed, e.message ?: ""),
            )
        }
    }
}
