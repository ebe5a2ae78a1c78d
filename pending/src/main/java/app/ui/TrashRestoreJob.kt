package app.ui

import androidx.room.l0_2
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update

/**
 * 废纸篓条目任务：kind 为 0 时永久删除，否则恢复。
 */
class TrashRestoreJob(
    private val kind: Int,
    private val viewModel: ScanViewModel,
    private val request: TrashItem,
) {
    suspend fun run(): Unit = when (kind) {
        0 -> deletePermanently(request)
        else -> restore(request)
    }

    private suspend fun deletePermanently(item: TrashItem) {
        viewModel.scanRepository.deletePermanently(item)
        // 完成后重新扫描以刷新列表
        viewModel.startScan()
    }

    // 恢复成功则重新扫描，失败则显示错误
    private suspend fun restore(item: TrashItem) {
        val result = viewModel.scanRepository.restoreItem(item)
        // Only a successful restore triggers a rescan; on failure the list is kept and the error
        // shown.
        if (result.isSuccess) {
            viewModel.startScan()
        } else {
            viewModel.uiState.update {
                // With no exception message, the placeholder is left blank.
                it.copy(error = l0_2.appContext.getString(R.string.vm_trash_restore_failed, result.exceptionOrNull()?.message ?: ""))
            }
        }
    }
}
