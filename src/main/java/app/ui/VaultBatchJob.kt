/*
 * Moves files into a private vault directory and deletes them from it, keeping a manifest that
 * maps each vault file name to its original absolute path. The two suspend routines raise
 * operationInProgress, do their work on the IO dispatcher and publish a localized count through
 * uiState. moveIntoVault runs on the calling thread, only clears the flag, and emits its message
 * on messages. Every routine handles files one at a time, tallying successes and failures.
 */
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
    // Raised before switching to IO, and cleared together with the result message once every file
    // has been tried.
    _uiState.update { it.copy(operationInProgress = true) }
    withContext(Dispatchers.IO) {
        var deleted = 0
        files.forEach { file ->
            if (file.file.delete()) {
                // Reached only when delete returned true, so a file that could not be deleted
                // keeps its mapping and is left out of the count.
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
    // refresh runs only after the whole IO block has finished.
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
            // An empty .nomedia file tells the Android media scanner to skip this directory.
            val noMedia = File(PRIVATE_DIR, ".nomedia")
            if (!noMedia.exists()) {
                noMedia.createNewFile()
            }

            var successCount = 0
            var failCount = 0

            for (item in files) {
                val source = File(item.asset.path)
                // A missing source counts as a failure without touching the vault.
                if (!source.exists()) {
                    failCount++
                    continue
                }

                val targetFileName = source.name
                val targetFile = vaultFileFor(targetFileName)

                try {
                    // 尝试重命名 （同一磁盘上瞬时）
                    if (source.renameTo(targetFile)) {
                        // source.absolutePath still gives the old location after the rename,
                        // because a File holds only a path string.
                        persistManifestMapping(targetFile.name, source.absolutePath)
                        successCount++
                    } else {
                        // 重命名失败 → 回退到复制+删除
                        source.copyTo(targetFile)
                        source.delete()
                        persistManifestMapping(targetFile.name, source.absolutePath)
                        successCount++
                    }
                } catch (e: Exception) {
                    Log.e("PrivacyVaultVM", "文件操作失败: ${source.path}", e)
                    failCount++
                }
            }

            // Example: with 5 selected items and 1 missing, successCount is 4 and failCount is 1,
            // which picks the with-fail message.
            val msg = if (failCount > 0) {
                appContext.getString(R.string.vm_vault_move_succeeded_with_fail, successCount, failCount)
            } else {
                appContext.getString(R.string.vm_vault_move_succeeded, successCount)
            }
            // Removes all selected items from the list, whether or not their move succeeded,
            // working on the latest state inside update.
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
 * Moves the files picked in the file browser into the vault (ToolTask kind 5, moved here so it
 * builds); the result message goes out on [PrivacyVaultViewModel.eventFlow].
 */
fun PrivacyVaultViewModel.moveIntoVault(paths: Set<String>) {
    val vaultDir = PRIVATE_DIR
    if (!vaultDir.exists()) {
        vaultDir.mkdirs()
    }
    val noMedia = File(vaultDir, ".nomedia")
    if (!noMedia.exists()) {
        noMedia.createNewFile()
    }
    var moved = 0
    var failed = 0
    for (path in paths) {
        val source = File(path)
        // Paths that are missing or name a directory skip the try and fall through to failed++.
        if (source.exists() && source.isFile) {
            val target = vaultFileFor(source.name)
            try {
                if (!source.renameTo(target)) {
                    // 无法直接重命名时改为复制后删除
                    source.copyTo(target)
                    source.delete()
                }
                // The original-path map is loaded and saved again for every moved file, so earlier
                // entries are kept and later moves see them.
                val originalPaths = PrivacyVaultViewModel.loadOriginalPaths()
                originalPaths[target.name] = source.absolutePath
                PrivacyVaultViewModel.saveOriginalPaths(originalPaths)
                // continue skips the failed++ below. An exception in the try falls through to it
                // instead.
                moved++
                continue
            } catch (e: Exception) {
                Log.e("PrivacyVaultVM", "移入素匣失败: ${source.path}", e)
            }
        }
        failed++
    }
    val message = if (failed > 0) {
        appContext.getString(R.string.vm_vault_move_in_done_with_fail, moved, failed)
    } else {
        appContext.getString(R.string.vm_vault_move_in_done, moved)
    }
    // Only clears the flag, since this routine never sets it to true.
    _uiState.update { it.copy(operationInProgress = false) }
    messages.tryEmit(message)
    Log.i("PrivacyVaultVM", "移入素匣: 成功=$moved, 失败=$failed")
}
