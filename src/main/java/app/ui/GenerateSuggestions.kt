/*
 * Runs one smart-clean analysis pass: it shows a loading status, builds an index first when no
 * asset is indexed yet, asks the lazily created pipeline for suggestion packages, then publishes
 * them with preview paths and storage totals. Each status change goes through uiState.update, so
 * the screen sees analyzing, scanning and generating steps in order. Any exception ends loading
 * and sets an error message instead.
 */
package app.ui

import android.util.Log
import kotlinx.coroutines.flow.update
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao

internal suspend fun SmartCleanViewModel.generateSuggestions() {
    val ctx = application
    uiState.update { it.copy(
        isLoading = true,
        statusText = ctx.getString(R.string.vm_smartclean_analyzing),
        error = null
    ) }

    try {
        // 1. —— 索引调度：尚无已索引资产时先建立索引 ——
        val indexedCount = assetDao.countByState("INDEXED")
        // Indexing runs only when the INDEXED count is zero; once any asset is indexed, later
        // calls go straight to suggestion building.
        if (indexedCount == 0) {
            uiState.update { it.copy(statusText = ctx.getString(R.string.vm_smartclean_scanning_dir)) }
            indexPendingAssets()
        }

        // 2. —— 建议生成 ——
        uiState.update { it.copy(statusText = ctx.getString(R.string.vm_smartclean_generating_suggestions)) }

        val pipeline = pipelineLazy.value
        val packages = pipeline.buildSuggestions()

        // Ids are list positions, so the first package gets id 0, and every item starts as
        // PENDING.
        val items = packages.mapIndexed { idx, pkg ->
            SuggestionItem(
                id = idx,
                suggestion = pkg,
                status = RequestStatus.PENDING
            )
        }
        // 批量解析所有建议预览图的资产路径（每批 500 个 ID 查询一次 DAO）
        val allPreviewIds = packages.flatMap { it.previewAssetIds }.distinct()
        // With 1,200 distinct ids, chunked(500) makes three DAO queries of 500, 500 and 200 ids.
        val assetPathMap = if (allPreviewIds.isEmpty()) emptyMap()
                           else allPreviewIds.chunked(500).flatMap { assetDao.getByIds(it) }.associate { it.id to it.path }

        // 计算图片统计信息（已索引图片数量、总大小、可清理总空间）
        val allAssets = assetDao.getAllIndexedImages()
        val totalImages = allAssets.size
        val totalSize = allAssets.sumOf { it.size }
        val totalReclaimable = packages.sumOf { it.reclaimableSize }

        // The accepted space starts again at 0 because no item in the new list is accepted yet.
        uiState.update { it.copy(
            suggestions = items,
            totalCount = items.size,
            acceptedReclaimableSpace = 0L,
            isLoading = false,
            statusText = if (items.isEmpty()) ctx.getString(R.string.vm_smartclean_none_found) else "",
            assetPathMap = assetPathMap,
            totalIndexedCount  = totalImages,
            totalIndexedSize   = totalSize,
            totalOptimizableSize = totalReclaimable
        ) }

    } catch (e: Exception) {
        Log.e("SmartCleanVM", "建议生成失败", e)
        uiState.update { it.copy(
            isLoading = false,
            statusText = "",
            error = ctx.getString(R.string.vm_smartclean_suggestion_failed, e.message.orEmpty())
        ) }
    }
}
