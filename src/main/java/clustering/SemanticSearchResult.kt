package clustering

/**
 * 语义搜索结果。
 */
data class SemanticSearchResult(
    val query: String,
    val effectiveQuery: String,
    val results: List<SearchResultItem>,
    val totalIndexed: Int,
)
