/*
 * Saves, restores and prunes persisted similarity groups through the group, member and asset DAOs.
 * saveGroups clears all stored groups, then writes each draft with one shared timestamp and its
 * member rows. collectDrafts first prunes duplicates, then rebuilds drafts from the stored rows
 * and their assets. detachAssetFromGroups removes one asset's memberships and drops groups left
 * too small. Both the pruning and the draft dedupe key on group type plus anchor asset id.
 */
package clustering

import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.ai.SimilarityGroupDao
import cn.dalvator.sustream.data.ai.SimilarityMember
import cn.dalvator.sustream.data.ai.SimilarityMemberDao

/**
 * 重复群组管理器，负责读取完整分组草稿、加载最新保存结果以及在删除后清理失效群组。
 */
class SimilarityGroupManager(
    private val groupDao: SimilarityGroupDao,
    private val memberDao: SimilarityMemberDao,
    private val assetDao: MediaAssetDao
) {

    /**
     * 将已持久化的重复群组恢复为完整分组草稿结果（读取前先清理重复的持久化项）。
     */
    suspend fun collectDrafts(): List<SimilarityGroupResult> {
        // Pruning runs before getAll, so that read sees at most one row per type and anchor.
        removeRedundantGroups()
        val result = mutableListOf<SimilarityGroupResult>()
        // 遍历所有保存的相似度组
        groupDao.getAll().forEach { group ->
            // 获取该组中的所有成员
            val members = memberDao.getByGroup(group.id)
            // 如果该组没有成员，则跳过
            if (members.isEmpty()) {
                return@forEach
            }
            // Members whose asset is no longer found are dropped from the result without notice.
            val memberResults = members.mapNotNull { member ->
                val asset = assetDao.getById(member.assetId)
                asset?.let {
                    SimilarityMemberResult(it, member.scoreToAnchor, member.isRecommendedKeep)
                }
            }
            // For example, three stored members with two missing assets leave one result, so the
            // group row is deleted.
            if (memberResults.size < 2) {
                groupDao.deleteById(group.id)
                return@forEach
            }
            // 未知的群组类型直接跳过
            val groupType = try {
                // saveGroups stores the enum name, and valueOf matches it exactly; rows with
                // unknown names are skipped but not deleted.
                SimilarityGroupType.valueOf(group.groupType)
            } catch (e: IllegalArgumentException) {
                return@forEach
            }
            result.add(
                SimilarityGroupResult(groupType, group.anchorAssetId, group.scoreSummary, memberResults)
            )
        }
        // Sorting first means that when two drafts share a key, the one with more members is kept.
        return dedupeGroupDrafts(result.sortedByDescending { it.members.size })
    }

    /**
     * 清理同一锚点、同一群组类型下的重复持久化项，只保留最新一份。
     */
    suspend fun removeRedundantGroups() {
        val groups = groupDao.getAll()
        if (groups.size < 2) {
            return
        }

        // Two rows are duplicates when both their type string and their anchor id match.
        val groupsByKey = groups.groupBy { "${it.groupType}_${it.anchorAssetId}" }
        groupsByKey.values.forEach { duplicates ->
            if (duplicates.size <= 1) {
                return@forEach
            }
            // The newest createdAt wins and ties go to the larger id. Groups from one saveGroups
            // call share a timestamp, so there the id decides.
            val keep = duplicates.maxWith(
                compareBy<SimilarityGroup> { it.createdAt }
                    .thenBy { it.id }
            )
            duplicates
                .filterNot { it.id == keep.id }
                .forEach { duplicate ->
                    groupDao.deleteById(duplicate.id)
                }
        }
    }

    /**
     * 解除资源的相似度绑定，并删除成员不足两个的群组。
     */
    suspend fun detachAssetFromGroups(assetId: Long) {
        // The group ids are read before the delete, because afterwards this asset has no member
        // rows to find them by.
        val groupIds = memberDao.getGroupIdsByAsset(assetId)
        memberDao.deleteByAsset(assetId)
        groupIds.forEach { groupId ->
            if (memberDao.countByGroup(groupId) < 2) {
                groupDao.deleteById(groupId)
            }
        }
    }

    private companion object {
        /**
         * 按“群组类型 + 锚点”去重，保留首次出现的项。
         */
        fun dedupeGroupDrafts(groups: List<SimilarityGroupResult>): MutableList<SimilarityGroupResult> {
            val seen = HashSet<String>(groups.size)
            // add returns true only for an unseen key, so only the first draft per key passes.
            return groups.filterTo(mutableListOf()) { group ->
                seen.add("${group.groupType.name}_${group.anchorAssetId}")
            }
        }
    }

    /**
     * 保存分组结果（会先清空旧组）。
     */
    suspend fun saveGroups(groups: List<SimilarityGroupResult>) {
        groupDao.deleteAll()
        // One timestamp is shared by every group in this save.
        val savedAt = System.currentTimeMillis()

        dedupeGroupDrafts(groups).forEach { group ->
            val groupId = groupDao.insert(
                SimilarityGroup(
                    groupType = group.groupType.name,
                    anchorAssetId = group.anchorAssetId,
                    scoreSummary = group.scoreSummary,
                    createdAt = savedAt
                )
            )

            // Each member row is linked to its group by the id that insert returned.
            val members = group.members.map { member ->
                SimilarityMember(
                    groupId = groupId,
                    assetId = member.asset.id,
                    scoreToAnchor = member.scoreToAnchor,
                    isRecommendedKeep = member.recommendedKeep
                )
            }
            memberDao.insertAll(members)
        }
    }
}
