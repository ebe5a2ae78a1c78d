package app.ui

import android.util.Log
import androidx.room.appContext
import app.ui.PrivacyVaultViewModel.Companion.PRIVATE_DIR
import cn.dalvator.sustream.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 批量文件操作（移动到素匣、删除）。
 */

/** 删除素匣文件并清理清单映射。 */
suspend fun PrivacyVaultViewModel.deleteVaultFiles(files: ArrayList<VaultFile>) {
    _uiState.update { it.copy(operationInProgress = true) }
    withContext(Dispatchers.IO) {
        var deleted = 0
        // A manifest mapping is removed only when its file was actually deleted; failed deletes
        // are not counted.
        files.forEach { file ->
            if (file.file.delete()) {
                removeManifestMapping(file.name)
                deleted++
            }
        }
        _uiState.update {
            it.copy(
                operationInProgress = false,
                operationResult = appContext.getString(R.string.vm_vault_deleted_count, deleted)
            )
        }
        Log.i("PrivacyVaultVM", "从素匣删除 $deleted 个文件")
    }
    // Runs after the IO block, so the list reloads only once every deletion is attempted.
    refresh()
}

/** 批量移动选中文件到素匣。 */
suspend fun PrivacyVaultViewModel.moveVaultFilesBatch(files: ArrayList<PrivacyItem>) {
    _uiState.update { it.copy(operationInProgress = true) }
    try {
        withContext(Dispatchers.IO) {
            // 确保目标目录存在
            if (!PRIVATE_DIR.exists()) {
                PRIVATE_DIR.mkdirs()
            }
            // Android media scanners skip directories containing .nomedia, keeping vault files out
            // of galleries.
            val noMedia = File(PRIVATE_DIR, ".nomedia")
            if (!noMedia.exists()) {
                noMedia.createNewFile()
            }

            var successCount = 0
            var failCount = 0

            for (item in files) {
                val source = File(item.asset.path)
                // A missing source counts as a failure but does not stop the batch.
                if (!source.exists()) {
                    failCount++
                    continue
                }

                val targetFileName = source.name
                val targetFile = vaultFileFor(targetFileName)

                try {
                    // 尝试重命名 （同一磁盘上瞬时）
                    if (source.renameTo(targetFile)) {
                        persistManifestMapping(targetFile.name, source.absolutePath)
                        successCount++
                    } else {
                        // 重命名失败 → 回退到复制+删除
                        source.copyTo(targetFile)
                        source.delete()
                        // The mapping is keyed by the vault file name and stores the original
                        // absolute path.
                        persistManifestMapping(targetFile.name, source.absolutePath)
                        successCount++
                    }
                } catch (e: Exception) {
                    Log.e("PrivacyVaultVM", "文件操作失败: ${source.path}", e)
                    failCount++
                }
            }

            val msg = if (failCount > 0) {
                appContext.getString(R.string.vm_vault_move_succeeded_with_fail, successCount, failCount)
            } else {
                appContext.getString(R.string.vm_vault_move_succeeded, successCount)
            }
            // Removes every selected item, including ones that failed to move.
            _uiState.update { s ->
                s.copy(
                    items = s.items.filter { !it.selected },
                    operationInProgress = false,
                    operationResult = msg
                )
            }
            Log.i("PrivacyVaultVM", "移动完成: 成功=$successCount, 失败=$failCount")
        }
    } catch (e: Exception) {
        Log.e("PrivacyVaultVM", "批量操作失败", e)
        _uiState.update {
            it.copy(operationInProgress = false, error = appContext.getString(R.string.vm_vault_op_failed, e.message ?: ""))
        }
    }
}

/**
 * Moves the files the file browser has selected into the vault, keeping their original paths in
 * the manifest; the result message goes out as operationResult, which the browser shows through
 * eventFlow.
 */
suspend fun PrivacyVaultViewModel.moveFilesIntoVault(paths: Set<String>) {
    val (moved, failed) = withContext(Dispatchers.IO) {
        PRIVATE_DIR.mkdirs()
        paths.partition { path ->
            val source = File(path)
            val target = vaultFileFor(source.name)
            val ok = source.isFile && (source.renameTo(target) || runCatching { source.copyTo(target); source.delete() }.isSuccess)
            if (ok) persistManifestMapping(target.name, source.absolutePath)
            ok
        }
    }
    val msg = if (failed.isNotEmpty()) appContext.getString(R.string.vm_vault_move_succeeded_with_fail, moved.size, failed.size)
    else appContext.getString(R.string.vm_vault_move_succeeded, moved.size)
    _uiState.update { it.copy(operationResult = msg) }
    refresh()
}
