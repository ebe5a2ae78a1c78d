/*
 * Declares suspending access to member rows, each joining a group id to an asset id with a score
 * to the anchor and a keep flag. Reads go by group or by asset, and the keep pick is set and
 * cleared per group.
 */
package cn.dalvator.sustream.data.ai

/**
 * Links assets to similarity groups, and one asset may belong to several groups. All calls suspend
 * and complete through the continuation.
 */
interface SimilarityMemberDao {
    suspend fun insert(member: SimilarityMember): Long

    suspend fun insertAll(members: List<SimilarityMember>)

    suspend fun getByGroup(groupId: Long): List<SimilarityMember>

    suspend fun getByAsset(assetId: Long): List<SimilarityMember>

    /**
     * Returns group ids only, one for each group holding the asset.
     */
    suspend fun getGroupIdsByAsset(assetId: Long): List<Long>

    /**
     * The result is nullable: a group with no recommended member gives null.
     */
    suspend fun getRecommendedKeep(groupId: Long): SimilarityMember?

    /**
     * Needs both the group and the member id. Use clearRecommendedKeep to drop the pick for a
     * group.
     */
    suspend fun setRecommendedKeep(groupId: Long, memberId: Long)

    suspend fun clearRecommendedKeep(groupId: Long)

    suspend fun deleteByGroup(groupId: Long)

    /**
     * Takes only the asset id, so it reaches that asset's rows in every group.
     */
    suspend fun deleteByAsset(assetId: Long)

    suspend fun countByGroup(groupId: Long): Int
}
