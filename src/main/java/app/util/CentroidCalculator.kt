/*
 * Vector helpers: an element-wise mean and a cosine similarity summed in double precision.
 */
package app.util

import kotlin.math.sqrt

object CentroidCalculator {
    /** Element-wise mean of vectors of one length. */
    fun average(vectors: List<FloatArray>): FloatArray {
        // An empty list throws at first(), and every vector must be at least as long as the first
        // one.
        val avg = FloatArray(vectors.first().size)
        for (v in vectors) for (i in avg.indices) avg[i] += v[i] / vectors.size
        return avg
    }

    fun centroid(vectors: List<FloatArray>): FloatArray = average(vectors)

    /** 0 for vectors of different lengths or a zero vector. */
    fun cosineSimilarity(a: FloatArray, b: FloatArray): Float {
        if (a.size != b.size) return 0f
        var dot = 0.0
        var na = 0.0
        var nb = 0.0
        for (i in a.indices) {
            dot += a[i].toDouble() * b[i]
            na += a[i].toDouble() * a[i]
            nb += b[i].toDouble() * b[i]
        }
        // Example: (1, 0) and (1, 1) give 1 / (1 × √2) ≈ 0.707.
        val denom = sqrt(na) * sqrt(nb)
        return if (denom > 0.0) (dot / denom).toFloat() else 0f
    }
}
