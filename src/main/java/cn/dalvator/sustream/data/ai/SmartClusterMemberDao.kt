/*
 * Declares suspending bulk insert, per-cluster reads, counts and deletes of cluster members, and a
 * delete of all.
 */
package cn.dalvator.sustream.data.ai

/**
 * Members are added only in bulk, and there is no single-row insert. Calls suspend and complete
 * through the continuation.
 */
interface SmartClusterMemberDao {
    suspend fun insertAll(members: List<SmartClusterMember>)

    suspend fun getByCluster(clusterId: Long): List<SmartClusterMember>

    suspend fun deleteByCluster(clusterId: Long)

    suspend fun deleteAll()

    suspend fun countByCluster(clusterId: Long): Int
}
