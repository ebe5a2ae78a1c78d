package app.util

import kotlin.math.sqrt

object CentroidCalculator {
    /** Cosine of the angle between a and b; 0 when either has no length. */
    fun cosineSimilarity(a: FloatArray, b: FloatArray): Float {
        var dot = 0.0
        var normA = 0.0
        var normB = 0.0
        for (i in a.indices) {
            dot += a[i] * b[i]
            normA += a[i] * a[i]
            normB += b[i] * b[i]
        }
        return if (normA == 0.0 || normB == 0.0) 0f else (dot / (sqrt(normA) * sqrt(normB))).toFloat()
    }
}
