/*
 * Deletes the files behind a batch of cleaning suggestions, then marks those suggestions EXECUTED
 * in the shared UI state. The state is set to executing first. The per-asset deletes then run one
 * after another. A single final update records the counts, the freed bytes and the recomputed
 * accepted total.
 */
package app.ui

import android.util.Log
import cn.dalvator.sustream.R
import java.io.File
import kotlinx.coroutines.flow.update

/** 批量删除所选建议涉及的文件: 逐个删除资产文件, 统计成功数/失败数与释放空间, 最后把这些建议标为 EXECUTED, executedFreedSpace += freedBytes. */
class DeleteAssetsCoroutine(
    private val viewModel: SmartCleanViewModel,
    private val items: ArrayList<SuggestionItem>,
) {
    suspend fun run() {
        viewModel.uiState.update {
            it.copy(isExecuting = true,
                statusText = viewModel.application.getString(R.string.vm_smartclean_executing))
        }
        var deletedCount = 0; var failedCount = 0; var freedBytes = 0L
        val assetIds = mutableListOf<Long>()
        // Asset ids are merged across all suggestions and deduplicated, so an asset shared by two
        // suggestions is deleted and counted once. An id with no database row is skipped and
        // counted in neither total.
        items.forEach { assetIds.addAll(it.suggestion.previewAssetIds) }
        for (assetId in assetIds.distinct()) {
            try {
                val asset = viewModel.assetDao.getById(assetId) ?: continue
                val file = File(asset.path)
                // A missing file counts as a failure, and freed space adds the stored asset size,
                // not a size read from disk.
                if (file.exists() && file.delete()) { deletedCount++; freedBytes += asset.size }
                else { failedCount++; Log.w("SmartCleanVM", "删除失败: ${asset.path}") }
            } catch (e: Exception) { failedCount++; Log.e("SmartCleanVM", "删除异常: assetId=$assetId", e) }
        }
        val doneIds = items.map { it.id }.toSet()
        // The accepted total is recomputed from the updated list, so executed suggestions drop out
        // of it.
        viewModel.uiState.update { s ->
            val updated = s.suggestions.map { if (it.id in doneIds) it.copy(status = RequestStatus.EXECUTED) else it }
            s.copy(isExecuting = false, statusText = "",
                suggestions = updated,
                acceptedReclaimableSpace = updated.filter { it.status == RequestStatus.ACCEPTED }.sumOf { it.suggestion.reclaimableSize },
                executedFreedSpace = s.executedFreedSpace + freedBytes,
                executeResult = SmartCleanResult(deletedCount, failedCount, freedBytes))
        }
    }
}
