/*
 * Rewrites similarity groups so that one asset is flagged as recommended, and stores a catch-all
 * cluster whose centroid is packed as little-endian float bytes.
 */
package app.ui

import clustering.SimilarityGroupResult
import clustering.SimilarityMemberResult
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterDao
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** 在 groupId 对应的分组中把 assetId 标为推荐保留项，其余成员取消推荐 */
internal fun markRecommended(
    groups: List<SimilarityGroupResult>,
    groupId: String,
    assetId: Long,
): ArrayList<SimilarityGroupResult> = ArrayList(groups.map { g ->
    if (g.key() == groupId) {
        // Each member is rebuilt with its score kept; the flag is true only where the asset id
        // equals assetId, so if no member matches, none is flagged.
        val members = ArrayList(g.members.map { info ->
            SimilarityMemberResult(
                info.asset,
                info.scoreToAnchor,
                info.asset.id == assetId,
            )
        })
        SimilarityGroupResult.withMembers(g, members)
    } else g
})

/** 插入名为“其他”的兜底聚类，中心向量按小端序编码为字节数组存储 */
internal suspend fun insertOtherCluster(dao: SmartClusterDao, centroid: FloatArray, createdAt: Long) =
    dao.insert(
        SmartCluster(
            0L,
            "其他",
            "other",
            null,
            ByteBuffer.allocate(centroid.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply {
                // Each float takes four bytes, so a 3-value centroid gives a 12-byte array.
                for (f in centroid) putFloat(f)
            }.array(),
            0.0f,
            0,
            createdAt,
        )
    )
