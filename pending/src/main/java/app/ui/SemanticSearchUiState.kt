package app.ui

import clustering.ModelState

/** Semantic search screen UI state. */
data class SemanticSearchUiState(
    val query:               String  = "",
    val results:             List<SearchResultItem> = emptyList(),
    val isSearching:         Boolean = false,
    val textEncoderState:    ModelState = ModelState.IDLE,
    val translationModelState: ModelState = ModelState.IDLE,
    val error:               String? = null,
    val effectiveQuery:      String  = "",
    val totalIndexed:        Int     = 0,
    val isIndexing:          Boolean = false,
    val indexProcessed:      Int     = 0,
    val indexTotal:          Int     = 0
)
