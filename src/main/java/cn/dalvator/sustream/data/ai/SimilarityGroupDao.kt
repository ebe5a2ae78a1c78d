/*
 * Declares suspending access to similarity groups: insert, reads of all groups, one group or one
 * type, deletes by id, type or all, and a count per type.
 */
package cn.dalvator.sustream.data.ai

/**
 * Groups carry a string type, and deleteByType or countByType act on one type only. Calls suspend
 * and complete through the continuation.
 */
interface SimilarityGroupDao {
    suspend fun insert(group: SimilarityGroup): Long

    suspend fun getAll(): List<SimilarityGroup>

    suspend fun getById(id: Long): SimilarityGroup?

    suspend fun getByType(type: String): List<SimilarityGroup>

    suspend fun deleteById(id: Long)

    /**
     * Acts on group rows. Members are removed through SimilarityMemberDao.deleteByGroup.
     */
    suspend fun deleteByType(type: String)

    suspend fun deleteAll()

    suspend fun countByType(type: String): Int
}
