/*
 * Near-duplicate defaults: a score cutoff and a model id.
 */
package clustering

data class SimilarityConfig(
    val nearDuplicateThreshold: Float = 0.90f,
    val modelId: String = "mobileclip2-s0-fp32",
)
