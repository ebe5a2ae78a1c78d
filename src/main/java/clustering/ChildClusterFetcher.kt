package clustering

import cn.dalvator.sustream.data.ai.SmartCluster

/**
 * 子簇查询器：查询指定父簇的直接子簇列表。
 *
 * @param parentId 父簇ID
 * @param daos 数据库 DAO 集合
 */
internal class ChildClusterFetcher(
    private val daos: ClusterRepository,
    private val parentId: Long,
) {
    /** 获取子簇列表 */
    suspend fun fetch(): List<SmartCluster> = daos.clusterDao.getByParent(parentId)
}
