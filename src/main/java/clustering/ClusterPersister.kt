/*
 * Replaces all stored clustering results with the given final clusters. persist empties the member
 * and cluster tables, then inserts each top-level cluster, its member links and its direct
 * sub-clusters, which point at the parent's newly generated row ID. Sub-clusters nested below the
 * first level are not written. Progress is reported once per top-level cluster, and centroids are
 * stored as little-endian float bytes.
 */
package clustering

import android.util.Log
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterMember
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 簇持久化器：职责是将最终聚类结果写入数据库，替换旧的聚类数据。
 *
 * 先清空所有旧的簇和成员数据（deleteAll），
 * 再将本次的簇和成员逐一插入数据库，实现"全量替换"语义。
 *
 * 对于带子簇的簇，还会同时持久化其子簇（仅一层深度）。
 *
 * @param daos 数据库 DAO 集合
 * @param clusters 要持久化的簇列表（含可能的子簇）
 * @param progressCallback 进度回调
 */
internal class ClusterPersister(
    private val daos: ClusterRepository,
    private val clusters: MutableList<FinalCluster>,
    private val progressCallback: (ClusteringProgress) -> Unit,
) {

    /**
     * 执行持久化，结束时记录已写入的簇记录数（含子簇）。
     *
     * @return Log.d 的返回值
     */
    suspend fun persist(): Int {
        val clusterDao = daos.clusterDao
        // Members are cleared before the clusters they refer to, and both tables are emptied even
        // when clusters is empty.
        daos.memberDao.deleteAll()
        clusterDao.deleteAll()

        var saved = 0
        clusters.forEachIndexed { index, cluster ->
            val childMemberIds = cluster.subClusters?.flatMap { it.memberIds }
            // The cover falls back to the first sub-cluster member, then 0L; for example, no own
            // members with children [[7],[8,9]] gives 7.
            val representativeId = cluster.memberIds.firstOrNull()
                ?: childMemberIds?.firstOrNull()
                ?: 0L
            // Own and sub-cluster members are counted without removing duplicates, so own [5,6]
            // with children [[7],[8,9]] gives 5.
            val totalMemberCount = (cluster.memberIds + (childMemberIds ?: emptyList())).size

            val smartCluster = SmartCluster(
                labelZh = cluster.labelZh,
                labelEn = cluster.labelEn,
                parentClusterId = null,
                centroidBlob = centroidBytes(cluster.centroid),
                labelConfidence = cluster.confidence,
                imageCount = totalMemberCount,
                coverAssetId = representativeId
            )
            // The generated ID becomes the member rows' clusterId and the sub-clusters'
            // parentClusterId.
            val clusterId = clusterDao.insert(smartCluster)
            saved++
            insertMembers(clusterId, cluster.memberIds)

            cluster.subClusters?.forEach { sub ->
                val subRepId = sub.memberIds.firstOrNull() ?: 0L
                val subCluster = SmartCluster(
                    labelZh = sub.labelZh,
                    labelEn = sub.labelEn,
                    parentClusterId = clusterId,
                    centroidBlob = centroidBytes(sub.centroid),
                    labelConfidence = sub.confidence,
                    imageCount = sub.memberIds.size,
                    coverAssetId = subRepId
                )
                val subId = clusterDao.insert(subCluster)
                saved++
                insertMembers(subId, sub.memberIds)
            }

            // Progress spans 0.75 to 0.95; with 4 clusters, after the second one it is 0.75 +
            // 0.20*2/4 = 0.85.
            progressCallback(
                ClusteringProgress(
                    ClusteringStage.PERSISTING_RESULTS,
                    index + 1,
                    clusters.size,
                    0.75f + 0.20f * (index + 1) / clusters.size
                )
            )
        }

        // saved counts parent and sub-cluster rows together.
        return Log.d(TAG, "持久化完成: $saved 个簇记录")
    }

    private suspend fun insertMembers(clusterId: Long, memberIds: List<Long>) {
        // The insert call is skipped for a cluster with no direct members.
        if (memberIds.isNotEmpty()) {
            val members = memberIds.map { memberId ->
                SmartClusterMember(clusterId = clusterId, assetId = memberId)
            }
            daos.memberDao.insertAll(members)
        }
    }

    private fun centroidBytes(centroid: FloatArray): ByteArray {
        // Each float takes four bytes, so a 128-value centroid becomes 512 bytes.
        val buffer = ByteBuffer.allocate(centroid.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        centroid.forEach { buffer.putFloat(it) }
        return buffer.array()
    }

    private companion object {
        private const val TAG = "SmartClusteringService"
    }
}
