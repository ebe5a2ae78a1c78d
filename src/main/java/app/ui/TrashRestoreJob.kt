/*
 * Runs trash work for a scan view model. A job class deletes or restores one item, and top-level
 * helpers load or empty the whole trash through TrashTask on the IO dispatcher. Each change that
 * completes is followed by startScan so the list is refreshed.
 */
package app.ui

import cn.dalvator.sustream.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 废纸篓条目任务：kind 为 0 时永久删除，否则恢复。
 */
class TrashRestoreJob(
    private val kind: Int,
    private val viewModel: ScanViewModel,
    private val request: TrashItem,
) {
    /**
     * Any kind other than 0, negative values included, restores.
     */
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
        // On a failed Result no rescan happens; the exception message, or an empty string, fills
        // the error text.
        val result = viewModel.scanRepository.restoreItem(item)
        if (result.isSuccess) {
            viewModel.startScan()
        } else {
            viewModel.uiState.update {
                it.copy(error = viewModel.scanRepository.context.getString(R.string.vm_trash_restore_failed, result.exceptionOrNull()?.message ?: ""))
            }
        }
    }
}

// The trash view model's other jobs: loading is SuspendContinuation id 21 and emptying is
// BackgroundTaskLambda case 10 (moved here so they build); the file work is TrashTask's.
@Suppress("UNCHECKED_CAST")
private suspend fun <T> ScanViewModel.trashTask(kind: Int): T =
    withContext(Dispatchers.IO, TrashTask(scanRepository, null, kind) as suspend CoroutineScope.() -> T)

suspend fun loadTrash(vm: ScanViewModel) {
    // Clears the previous error first, so an old message does not sit beside the new items.
    vm.uiState.update { it.copy(isLoading = true, error = null) }
    try {
        // Items and total size come from two separate TrashTask runs, kinds 2 and 1. An exception
        // in either one skips the success update.
        val items = vm.trashTask<List<TrashItem>>(2)
        val totalSize = vm.trashTask<Long>(1)
        vm.uiState.update { it.copy(items = items, isLoading = false, trashSize = totalSize) }
    } catch (e: Exception) {
        vm.uiState.update {
            it.copy(isLoading = false, error = vm.scanRepository.context.getString(R.string.vm_trash_load_failed, e.message ?: ""))
        }
    }
}

suspend fun clearTrash(vm: ScanViewModel) {
    vm.trashTask<Any?>(0)
    vm.startScan()
}
