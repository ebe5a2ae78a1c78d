/*
 * Pairs a query with untyped results and the indexed-item total.
 */
package clustering

data class DocSearchResult(
    val query: String,
    val results: List<*>,
    val totalIndexed: Int,
)
