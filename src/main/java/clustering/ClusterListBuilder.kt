/*
 * Builds the cluster list for display. It loads every cluster and queries each one's direct
 * children to get a sub-cluster count. It then copies the fields into SmartClusterWithCount and
 * returns the list sorted by image count, largest first.
 */
package clustering

import app.index.SmartClusterWithCount

class ClusterListBuilder(private val clusterRepository: ClusterRepository) {

    suspend fun build(): List<SmartClusterWithCount> {
        val clusters = clusterRepository.clusterDao.getAll()
        val resultList = mutableListOf<SmartClusterWithCount>()

        for (cluster in clusters) {
            // This runs one child query per cluster, so N clusters cost N+1 DAO calls.
            val children = clusterRepository.clusterDao.getByParent(cluster.id)
            resultList.add(
                SmartClusterWithCount(
                    clusterId = cluster.id,
                    labelZh = cluster.labelZh,
                    labelEn = cluster.labelEn,
                    parentClusterId = cluster.parentClusterId,
                    imageCount = cluster.imageCount,
                    coverAssetId = cluster.coverAssetId,
                    labelConfidence = cluster.labelConfidence,
                    subClusterCount = children.size,
                )
            )
        }

        // The sort is stable, so clusters with equal image counts keep the order that getAll
        // returned.
        return resultList.sortedWith(compareByDescending<SmartClusterWithCount> { it.imageCount })
    }
}
