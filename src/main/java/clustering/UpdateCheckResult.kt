/*
 * Embedding counts and two flags telling whether clustering needs updating.
 */
package clustering

data class UpdateCheckResult(
    val newEmbeddingCount: Int,
    val totalEmbeddingCount: Int,
    val needsUpdate: Boolean,
    val isFullReclusterNeeded: Boolean,
)
