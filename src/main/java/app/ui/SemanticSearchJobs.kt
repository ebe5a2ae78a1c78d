package app.ui

import app.coroutines.SuspendContinuation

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
