package app.ui

import clustering.ModelState
import clustering.SearchResultItem

/** Semantic search screen UI state. */
data class SemanticSearchUiState(
    val query:               String  = "",
    val results:             List<SearchResultItem> = emptyList(),
    val isSearching:         Boolean = false,
    val textEncoderState:    ModelState = ModelState.NOT_READY,
    val translationModelState: ModelState = ModelState.NOT_READY,
    val error:               String? = null,
    val effectiveQuery:      String  = "",
    val totalIndexed:        Int     = 0,
    val isIndexing:          Boolean = false,
    val indexProcessed:      Int     = 0,
    val indexTotal:          Int     = 0
)
