/*
 * Holds the document search screen state as one immutable value: the query and its results, model
 * and download status, an error message, and indexing progress counts.
 */
package app.ui

import app.index.DownloadState
import clustering.DocSearchResultItem
import clustering.ModelState

data class DocSearchUiState(
    val query: String = "",
    val results: List<DocSearchResultItem> = emptyList(),
    val isSearching: Boolean = false,
    val modelState: ModelState = ModelState.NOT_READY,
    val downloadState: DownloadState = DownloadState.Idle,
    val error: String? = null,
    val totalIndexed: Int = 0, // 已索引文档总数
    val isIndexing: Boolean = false,
    val indexProcessed: Int = 0,
    val indexTotal: Int = 0,
)
