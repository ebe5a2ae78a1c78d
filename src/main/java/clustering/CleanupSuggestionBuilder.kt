/*
 * Builds storage cleanup suggestions from the indexed images and the similarity group drafts,
 * using a fixed series of independent rules. Each rule can append zero or more results.
 * buildSuggestions reads assets and drafts once, and every rule then filters those lists in
 * memory. Because the rules do not know about each other, one asset can appear in several
 * suggestions, and their reclaimable sizes can overlap. The finished list replaces the stored
 * suggestions through saveSuggestions before it is returned, in rule order R1, R2, R6, R3, R4, R5,
 * R7.
 */
package clustering

import android.app.Application
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.CleanupSuggestion
import cn.dalvator.sustream.data.ai.CleanupSuggestionDao
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao

/**
 * Keeps no mutable state between calls, so each buildSuggestions call works on fresh DAO and
 * group-manager data.
 */
class CleanupSuggestionBuilder(
    private val appContext: Application,
    duplicateFinder: MediaDuplicateFinder,
    private val mediaAssetDao: MediaAssetDao,
    private val duplicateDetector: SimilarityGroupManager,
    private val cleanupSuggestionDao: CleanupSuggestionDao
) {
    /**
     * Returns every suggestion produced in this run and persists the same list as a side effect,
     * replacing whatever was stored before.
     */
    suspend fun buildSuggestions(): List<CleanupSuggestionResult> {
        val assets = mediaAssetDao.getAllIndexedImages()
        val drafts = duplicateDetector.collectDrafts()
        val suggestions = arrayListOf<CleanupSuggestionResult>()

        // R1: 近重复图建议
        val nearDrafts = drafts.filter { it.groupType == SimilarityGroupType.NEAR_DUPLICATE || it.groupType == SimilarityGroupType.EXACT_DUPLICATE }
        // Produces at most one summary for all exact and near-duplicate drafts together. For
        // example, two groups of three with one keeper each give totalGroups 2 and totalRemoved 4.
        if (nearDrafts.isNotEmpty()) {
            val totalGroups = nearDrafts.size
            // Only members not marked recommendedKeep count toward space, so keepers never inflate
            // the reclaimable size.
            val reclaimable = nearDrafts.sumOf { d -> d.members.filter { !it.recommendedKeep }.sumOf { it.asset.size } }
            val totalRemoved = nearDrafts.sumOf { d -> d.members.count { !it.recommendedKeep } }
            // The preview includes keepers too, and distinct drops ids that occur in more than one
            // draft.
            val previewIds = nearDrafts.flatMap { draft -> draft.members.map { it.asset.id } }.distinct()
            suggestions += CleanupSuggestionResult(
                CleanupSuggestionType.NEAR_DUPLICATE_SUMMARY,
                appContext.getString(R.string.smart_clean_sug_near_dup_title, totalGroups),
                appContext.getString(R.string.smart_clean_sug_near_dup_reason, totalGroups, totalRemoved),
                reclaimable,
                0.9f,
                RiskLevel.LOW,
                previewIds
            )
        }

        // R2: 相似截图建议（合并所有同目录截图组）
        val screenshotIds = assets.filter { it.isScreenshot }.map { it.id }.toSet()
        // At least two screenshots must exist library-wide before any draft is examined.
        if (screenshotIds.size >= 2) {
            // A draft qualifies only when three or more of its members are screenshots;
            // non-screenshot members do not count.
            val shotDrafts = drafts.filter { it.members.count { m -> m.asset.id in screenshotIds } >= 3 }
            if (shotDrafts.isNotEmpty()) {
                // Each draft is filed under the folder of its first member only, so a draft
                // spanning folders is grouped by that one member. The fallback label applies when
                // the draft has no members.
                val dirGroups = shotDrafts.groupBy { it.members.firstOrNull()?.asset?.bucket ?: appContext.getString(R.string.smart_clean_sug_unknown_dir) }
                dirGroups.forEach { (bucket, groups) ->
                    val memberCount = groups.flatMap { it.members }.filter { it.asset.id in screenshotIds }.distinctBy { it.asset.id }
                    val removable = memberCount.filter { !it.recommendedKeep }
                    // A folder yields a suggestion only when at least two of its screenshots are
                    // not recommended for keeping.
                    if (removable.size >= 2) {
                        val reclaimable = removable.sumOf { it.asset.size }
                        // A blank bucket is shown with the generic screenshot folder label instead
                        // of an empty name.
                        val displayBucket = bucket.ifBlank { appContext.getString(R.string.smart_clean_sug_screenshot_dir) }
                        suggestions += CleanupSuggestionResult(
                            CleanupSuggestionType.SIMILAR_SCREENSHOTS,
                            appContext.getString(R.string.smart_clean_sug_similar_screenshots_title, displayBucket),
                            appContext.getString(R.string.smart_clean_sug_similar_screenshots_reason, memberCount.size, displayBucket, groups.size),
                            reclaimable,
                            0.8f,
                            RiskLevel.LOW,
                            memberCount.map { it.asset.id }
                        )
                    }
                }
            }
        }

        // R6: 跨目录与社交软件重复建议
        val socialAssetIds = assets.filter { asset -> socialAppKeywords.any { asset.path.lowercase().contains(it) } }.map { it.id }.toSet()
        // Both sets match keywords as substrings of the lowercased path, so one asset can land in
        // both, for example a path containing "tencent" and "pictures".
        val galleryAssetIds = assets.filter { asset -> galleryDirKeywords.any { asset.path.lowercase().contains(it) } }.map { it.id }.toSet()
        if (socialAssetIds.isNotEmpty() && galleryAssetIds.isNotEmpty()) {
            // A draft counts only if it links at least one social-app image with at least one
            // gallery image.
            val crossDirGroups = drafts.filter { draft ->
                draft.members.any { it.asset.id in socialAssetIds } && draft.members.any { it.asset.id in galleryAssetIds }
            }
            if (crossDirGroups.isNotEmpty()) {
                // Only non-keeper social copies are offered for removal; gallery copies are never
                // included here.
                val socialMembers = crossDirGroups.flatMap { draft ->
                    draft.members.filter { it.asset.id in socialAssetIds && !it.recommendedKeep }
                }.distinctBy { it.asset.id }
                if (socialMembers.isNotEmpty()) {
                    val reclaimable = socialMembers.sumOf { it.asset.size }
                    // Branch order decides the label, and weixin/wechat is tested before tencent.
                    // Paths matching only "line/" or "kakaotalk" get the "other" label. groupBy
                    // keeps first-seen order, so 3 WeChat and 1 WhatsApp image give "<wechat
                    // label><suffix(3)>、<whatsapp label><suffix(1)>".
                    val sourceLabels = socialMembers.groupBy { member ->
                        val path = member.asset.path.lowercase()
                        when {
                            path.contains("weixin") || path.contains("wechat") -> appContext.getString(R.string.smart_clean_sug_social_dup_app_wechat)
                            path.contains("qq/") -> appContext.getString(R.string.smart_clean_sug_social_dup_app_qq)
                            path.contains("tencent") -> appContext.getString(R.string.smart_clean_sug_social_dup_app_tencent)
                            path.contains("whatsapp") -> appContext.getString(R.string.smart_clean_sug_social_dup_app_whatsapp)
                            path.contains("telegram") -> appContext.getString(R.string.smart_clean_sug_social_dup_app_telegram)
                            else -> appContext.getString(R.string.smart_clean_sug_social_dup_app_other)
                        }
                    }.entries.joinToString("、") { (k, v) -> "$k${appContext.getString(R.string.smart_clean_sug_social_dup_suffix, v.size)}" }
                    suggestions += CleanupSuggestionResult(
                        CleanupSuggestionType.CROSS_DIR_SOCIAL_DUPLICATE,
                        appContext.getString(R.string.smart_clean_sug_social_dup_title),
                        appContext.getString(R.string.smart_clean_sug_social_dup_reason, socialMembers.size, sourceLabels),
                        reclaimable,
                        0.85f,
                        RiskLevel.LOW,
                        socialMembers.map { it.asset.id }
                    )
                }
            }
        }

        // R3: 冗余成簇建议（含近重复簇）
        val redundantDrafts = drafts.filter { draft ->
            draft.groupType == SimilarityGroupType.SEMANTIC_CLUSTER && draft.members.size >= 5
        } + drafts.filter { draft ->
            (draft.groupType == SimilarityGroupType.NEAR_DUPLICATE || draft.groupType == SimilarityGroupType.EXACT_DUPLICATE) && draft.members.size >= 5
        }
        // Emits one suggestion per semantic cluster, then one per exact or near-duplicate draft,
        // each with five or more members. Duplicate drafts of that size therefore appear both here
        // and in the R1 summary.
        redundantDrafts.forEach { draft ->
            val lowQualityCount = draft.members.count { it.asset.width in 1..199 || it.asset.height in 1..199 }
            val removable = draft.members.filter { !it.recommendedKeep }
            val reclaimable = removable.sumOf { it.asset.size }
            // With no low-quality members, the reason string receives an empty note.
            val qualityNote = if (lowQualityCount > 0) appContext.getString(R.string.smart_clean_sug_redundant_quality_note, lowQualityCount) else ""
            suggestions += CleanupSuggestionResult(
                CleanupSuggestionType.REDUNDANT_CLUSTER,
                appContext.getString(R.string.smart_clean_sug_redundant_title, draft.members.size),
                appContext.getString(R.string.smart_clean_sug_redundant_reason, draft.members.size, qualityNote),
                reclaimable,
                0.65f,
                RiskLevel.MEDIUM,
                draft.members.map { it.asset.id }
            )
        }

        // R4: 连拍建议（同目录+5秒内+同一相似组至少包含其中2张）
        val groupsByAsset = drafts
            .flatMap { draft -> draft.members.map { member -> member.asset.id to draft.anchorAssetId } }
            .groupBy(keySelector = { it.first }, valueTransform = { it.second })
            .mapValues { entry -> entry.value.toSet() }
        // Uses anchorAssetId as the identity of a draft. Each asset maps to the set of drafts it
        // belongs to.
        assets.groupBy { it.bucket }.forEach { (bucket, dirAssets) ->
            val sorted = dirAssets.sortedBy { it.modifiedAt }
            // Folders with fewer than three assets cannot hold a window of three and are skipped.
            if (sorted.size < 3) return@forEach
            var idx = 0
            while (idx < sorted.size) {
                var end = idx + 1
                // The window grows while an item is within 5000 of the window's first item, not
                // the previous one. Times 0, 2000, 4500, 5200 give a window of three, since 5200 −
                // 0 > 5000.
                while (end < sorted.size && sorted[end].modifiedAt - sorted[idx].modifiedAt <= 5000L) {
                    end += 1
                }
                val windowSize = end - idx
                if (windowSize >= 3) {
                    val window = sorted.subList(idx, end)
                    val windowIds = window.map { it.id }.toSet()
                    // Each asset contributes an anchor once because the mapped values are sets. A
                    // count of two or more therefore means two distinct window images share a
                    // draft.
                    val referencedGroups = windowIds.flatMap { id -> groupsByAsset[id].orEmpty() }
                        .groupBy { it }
                        .filter { it.value.size >= 2 } // 同一组至少包含窗口内2张
                    if (referencedGroups.isNotEmpty()) {
                        // Space counts the whole window, keepers included, unlike the duplicate
                        // rules.
                        val reclaimable = window.sumOf { it.size }
                        val folderName = bucket.ifBlank { appContext.getString(R.string.smart_clean_sug_unknown_folder) }
                        suggestions += CleanupSuggestionResult(
                            CleanupSuggestionType.BURST_SHOOTING,
                            appContext.getString(R.string.smart_clean_sug_burst_title, folderName),
                            appContext.getString(R.string.smart_clean_sug_burst_reason, windowSize, 5),
                            reclaimable,
                            0.75f,
                            RiskLevel.MEDIUM,
                            window.map { it.id }
                        )
                    }
                    // Jumping past a reported window keeps windows from overlapping; a failed
                    // start slides forward one item.
                    idx = end
                } else {
                    idx += 1
                }
            }
        }

        // R5: 同目录相似累积建议（≥5张同目录成簇图片）
        val dirToAssets = mutableMapOf<String, MutableList<MediaAsset>>()
        // Members of every draft are collected per folder. A blank bucket falls back to the parent
        // directory of the path, and assets in several drafts are added repeatedly.
        drafts.flatMap { it.members }.forEach { member ->
            val asset = member.asset
            val bucket = if (asset.bucket.isBlank()) asset.path.substringBeforeLast('/') else asset.bucket
            dirToAssets.getOrPut(bucket) { mutableListOf() }.add(asset)
        }
        dirToAssets.forEach { (bucket, members) ->
            val distinctMembers = members.distinctBy { it.id }
            if (distinctMembers.size >= 5) {
                // Reclaimable here includes keepers, because the whole accumulation is reported.
                val reclaimable = distinctMembers.sumOf { it.size }
                // Shows the last path segment. If there is no '/', substringAfterLast returns the
                // bucket itself; a trailing '/' yields blank, which falls back to the full bucket.
                val dirName = bucket.substringAfterLast('/', bucket).ifBlank { bucket }
                suggestions += CleanupSuggestionResult(
                    CleanupSuggestionType.DIR_SIMILAR_ACCUMULATION,
                    appContext.getString(R.string.smart_clean_sug_dir_accumulation_title, dirName),
                    appContext.getString(R.string.smart_clean_sug_dir_accumulation_reason, dirName, distinctMembers.size),
                    reclaimable,
                    0.6f,
                    RiskLevel.MEDIUM,
                    distinctMembers.map { it.id }
                )
            }
        }

        // R7: 长期未访问大文件建议（≥10MB + 6个月未修改）
        val now = System.currentTimeMillis()
        // 180L forces Long arithmetic: 180 days is 15,552,000,000 ms, which would overflow Int.
        val oldCutoff = now - 180L * 24 * 60 * 60 * 1000 // 6个月
        // 10 * 1024 * 1024 is 10,485,760 bytes.
        val staleLarge = assets.filter { asset ->
            asset.size >= 10 * 1024 * 1024
                && asset.modifiedAt < oldCutoff
        }.sortedByDescending { it.size }
        if (staleLarge.isNotEmpty()) {
            val reclaimable = staleLarge.sumOf { it.size }
            // Long division floors the age in whole days, so 200.9 days reports 200.
            val maxDays = staleLarge.maxOf { ((now - it.modifiedAt) / (24 * 60 * 60 * 1000)).toInt() }
            suggestions += CleanupSuggestionResult(
                CleanupSuggestionType.STALE_LARGE_FILE,
                appContext.getString(R.string.smart_clean_sug_stale_large_title, staleLarge.size),
                appContext.getString(R.string.smart_clean_sug_stale_large_reason, staleLarge.size, 10, 180, maxDays),
                reclaimable,
                0.50f,
                RiskLevel.MEDIUM,
                staleLarge.map { it.id }
            )
        }

        // Saving happens before returning, so the stored table always mirrors the list handed to
        // the caller.
        saveSuggestions(suggestions)
        return suggestions
    }

    suspend fun saveSuggestions(suggestions: ArrayList<CleanupSuggestionResult>) {
        // Clearing first means an empty result still removes the previous suggestions.
        cleanupSuggestionDao.deleteAll()
        // Enum names are stored as text, and payloadJson receives the preview ids joined by
        // commas, e.g. "4,9,12".
        val rows = suggestions.map {
            CleanupSuggestion(
                suggestionType = it.type.name,
                title = it.title,
                reason = it.reason,
                riskLevel = it.riskLevel.name,
                confidence = it.confidence,
                reclaimableSize = it.reclaimableSize,
                payloadJson = it.previewAssetIds.joinToString(",")
            )
        }
        // Skips the insert call when there is nothing to write; the table has already been
        // emptied.
        if (rows.isEmpty()) return
        cleanupSuggestionDao.insertAll(rows)
    }

    companion object {
        /**
         * Matched as substrings of the lowercased path; entries ending in '/' match only where
         * that name is followed by a separator.
         */
        private val socialAppKeywords = listOf("tencent", "weixin", "wechat", "qq/", "whatsapp", "telegram", "line/", "kakaotalk")
        private val galleryDirKeywords = listOf("dcim", "camera", "pictures")
    }
}
