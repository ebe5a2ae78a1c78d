/*
 * Declares suspending insert, reads of all clusters, one cluster or a parent's children, in-place
 * count and centroid updates, and a delete of all.
 */
package cn.dalvator.sustream.data.ai

/** The smart_cluster table; top-level clusters have no parent. */
interface SmartClusterDao {
    suspend fun insert(cluster: SmartCluster): Long

    suspend fun getAll(): List<SmartCluster>

    suspend fun getById(id: Long): SmartCluster?

    suspend fun getByParent(parentId: Long): List<SmartCluster>

    /**
     * No time is filled in here, so pass updatedAt explicitly.
     */
    suspend fun updateCentroidAndCount(id: Long, centroid: ByteArray, imageCount: Int, updatedAt: Long)

    suspend fun updateImageCount(id: Long, imageCount: Int, updatedAt: Long)

    suspend fun deleteAll()
}
