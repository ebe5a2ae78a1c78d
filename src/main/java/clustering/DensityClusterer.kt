/*
 * Groups id-keyed vectors by density. It returns each clustered id's cluster number, the ids in
 * each cluster, and the noise ids. Cluster numbers start at 0 and follow the order in which the
 * map's keys yield their first core point.
 */
package clustering

import app.util.CentroidCalculator

/**
 * DBSCAN over cosine distance (1 - cosine similarity). A point with at least minPts points
 * (itself included) within eps is a core point; clusters grow from core points, and points that
 * no cluster reaches are noise.
 */
class DensityClusterer(
    private val eps: Float = ClusteringConfig().eps,
    private val minPts: Int = ClusteringConfig().minPts,
) {
    fun cluster(vectors: Map<Long, FloatArray>): DbscanResult {
        val ids = vectors.keys.toList()
        val points = ids.map { vectors.getValue(it) }
        // Cosine distance runs from 0 for the same direction to 2 for opposite ones. Vectors of
        // different lengths, or a zero vector, sit at distance 1.
        val distance: (Int, Int) -> Float = { a, b -> 1f - CentroidCalculator.cosineSimilarity(points[a], points[b]) }
        // Every point starts UNVISITED, and both negative labels are left out of the assignments
        // at the end.
        val labels = IntArray(ids.size) { UNVISITED }
        var clusterId = 0
        for (i in ids.indices) {
            if (labels[i] != UNVISITED) continue
            val neighbors = NeighborFinder.findNeighbors(i, ids.size, eps, distance)
            if (neighbors.size < minPts) {
                labels[i] = NOISE
                continue
            }
            labels[i] = clusterId
            val queue = ArrayDeque(neighbors)
            while (queue.isNotEmpty()) {
                val j = queue.removeFirst()
                // A noise point reached from a core point becomes a border point of this cluster.
                if (labels[j] == NOISE) labels[j] = clusterId
                // Labels are final once set, so repeated queue entries and the seed point itself
                // are skipped, and a former noise point is never expanded.
                if (labels[j] != UNVISITED) continue
                labels[j] = clusterId
                val more = NeighborFinder.findNeighbors(j, ids.size, eps, distance)
                // Only a core point adds its neighbors to the queue. With minPts 3, a reached
                // point whose neighborhood holds only itself and one other joins the cluster but
                // adds nothing.
                if (more.size >= minPts) queue.addAll(more)
            }
            clusterId++
        }
        val assignments = ids.indices.filter { labels[it] >= 0 }.associate { ids[it] to labels[it] }
        val clusters = assignments.entries.groupBy({ it.value }, { it.key })
        val noise = ids.indices.filter { labels[it] == NOISE }.map { ids[it] }
        return DbscanResult(assignments, clusters, noise)
    }

    private companion object {
        const val UNVISITED = -2
        const val NOISE = -1
    }
}
