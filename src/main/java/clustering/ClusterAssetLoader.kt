package clustering

import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.SmartClusterMember

/**
 * 聚类素材加载器：负责从数据库加载指定簇下的所有媒体资产。
 *
 * 加载策略：
 * - clusterId 不为 null —— 仅加载该簇直接成员的资产。
 * - clusterId 为 null —— 加载父簇直接成员 + 所有子簇成员的资产并集。
 *
 * @param clusterId 目标簇ID；为 null 时按父簇加载
 * @param parentId 父簇ID（clusterId 为 null 时使用）
 * @param daos 数据库 DAO 集合
 */
internal class ClusterAssetLoader(
    private val clusterId: Long?,
    private val parentId: Long,
    private val daos: ClusterRepository,
) {

    /**
     * 加载资产列表。
     *
     * @return 资产列表，簇不存在或无成员时返回空列表
     */
    suspend fun load(): List<MediaAsset> {
        val memberDao = daos.memberDao
        // A null clusterId means the parent view: its own members plus those of its direct
        // children, one level only.
        if (clusterId == null) {
            // 父簇自身直接成员 + 所有子簇成员的资产（去重）
            val parentSelf = memberDao.getByCluster(parentId)
            val children = mutableListOf<SmartClusterMember>()
            daos.clusterDao.getByParent(parentId).forEach { child ->
                children += memberDao.getByCluster(child.id)
            }
            // An asset can sit in the parent and a child, or in several children; distinct keeps
            // each id once.
            val allIds = (parentSelf + children).map { it.assetId }.distinct()
            return if (allIds.isEmpty()) emptyList() else daos.assetDao.getByIds(allIds)
        }
        val members = memberDao.getByCluster(clusterId)
        val assetIds = members.map { it.assetId }
        return if (assetIds.isEmpty()) emptyList() else daos.assetDao.getByIds(assetIds)
    }
}
