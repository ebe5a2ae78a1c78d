/*
 * Does one of two archive actions for a file explorer view model, chosen by kind. It either
 * extracts every entry of the open archive into a destination directory while publishing
 * fractional progress, or switches the viewer to another archive. Both actions read the current UI
 * state first, and extraction streams each entry through a buffered copy.
 */
package app.ui

import java.util.Collections
import kotlinx.coroutines.flow.update

/**
 * 压缩包任务：kind 为 0 时解压到目标目录，否则切换到目标压缩包。
 */
class ZipExtractor(
    private val kind: Int,
    private val owner: FileExplorerViewModel,
    private val destination: String,
) {
    fun run(): Unit = when (kind) {
        0 -> extract()
        else -> openDestination()
    }

    // 解压到目标目录，每处理一项更新一次进度
    private fun extract() {
        val state = owner.uiState.value
        val zipPath = state.zipPath
        var extractedCount = 0

        val targetDir = java.io.File(destination)
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }

        java.util.zip.ZipFile(zipPath).use { zip ->
            val entries = Collections.list(zip.entries())
            val totalEntries = entries.size
            entries.forEach { entry ->
                val targetFile = java.io.File(destination, entry.name)

                // Canonical paths resolve ".." segments, so an entry such as ../x that lands
                // outside the destination throws and stops the remaining extraction.
                val canonicalTarget = targetFile.canonicalPath
                val canonicalDest = targetDir.canonicalPath
                // 只接受目标目录本身或其下的路径
                val destPrefix = if (canonicalDest.endsWith(java.io.File.separator)) canonicalDest else canonicalDest + java.io.File.separator
                if (canonicalTarget != canonicalDest && !canonicalTarget.startsWith(destPrefix)) {
                    throw SecurityException("Zip entry outside target dir: ${entry.name}")
                }

                if (entry.isDirectory) {
                    targetFile.mkdirs()
                } else {
                    targetFile.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        java.io.BufferedOutputStream(targetFile.outputStream(), DEFAULT_BUFFER_SIZE).use { output ->
                            input.copyTo(output, DEFAULT_BUFFER_SIZE)
                        }
                    }
                }
                extractedCount++
                owner.uiState.update {
                    // Example: the third of four entries sets progress to 0.75.
                    it.copy(extractProgress = if (totalEntries > 0) extractedCount.toFloat() / totalEntries else 0f)
                }
            }
        }
    }

    // 目标压缩包不同或尚无条目时，重置状态并加载根目录
    private fun openDestination() {
        val state = owner.uiState.value
        // Reopening the same archive with entries already loaded does nothing. Otherwise history
        // is cleared, so back navigation cannot reach the old archive.
        if (state.zipPath != destination || state.entries.isEmpty()) {
            owner.history.clear()
            owner.uiState.update {
                ArchiveViewerUiState(
                    zipPath = destination,
                    zipName = destination.split('/').lastOrNull() ?: destination
                )
            }
            owner.loadPath(destination, "")
        }
    }
}
