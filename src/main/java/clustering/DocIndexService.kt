/*
 * Walks a document tree recursively, skipping excluded directories and log or crash files, and
 * syncs each qualifying document into media_asset. For each file, a change token built from size,
 * modified time and path is compared with the row stored for that path. A missing row is inserted,
 * a differing token rewrites the row, and a matching token leaves it alone. The nested
 * scanDirectory closes over three counters, which become the returned ScanSummary.
 */
package clustering

import android.util.Log
import app.documents.LocalFile
import app.documents.SafDocument
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao

/**
 * 文档索引服务 — 扫描目录中的文档文件，增量写入 media_asset。
 *
 * 新文档 state 为 PENDING，已变化的文档标记为 STALE。
 */
class DocIndexService(
    private val assetDao: MediaAssetDao,
) {
    companion object {
        @JvmField
        val DOCUMENT_EXTENSIONS = setOf("txt", "md", "pdf", "docx")

        /**
         * These are compared for exact equality with the lowercased directory name, so every entry
         * must be lowercase; a match skips that directory's whole subtree.
         */
        @JvmField
        val SKIPPED_DIR_NAMES = setOf(
            "android",
            ".thumbnails", "thumbnails",
            "cache", ".cache", "temp", ".temp", "tmp",
            "nomedia",
            "stickers", "emoji", "fonts",
            "icon", "icons", "avatar", "avatars",
            "thumb", "thumbs", "preview",
            "backup", "backups", "node_modules",
            ".git", ".gradle", "build",
            "tombstones", "anr", "crashes", "crash",
            "dropbox", "bugreport", "bugreports",
            "diagnose", "diagnostic", "diagnostics",
        )

        /**
         * Matches "log" or "logs" bounded by the start or one of _ . - on the left, and by the end
         * or one of _ . - / on the right. For example, "app_logs" and "log.txt" match, but
         * "catalog" does not. It is applied to both directory and file names.
         */
        @JvmField
        val LOG_DIR_PATTERN = Regex("(?:^|[_.\\-])logs?(?:$|[_.\\-/])")

        /**
         * Checked with startsWith against the lowercased name, and only for files, not
         * directories.
         */
        @JvmField
        val CRASH_FILE_PREFIXES = listOf(
            "tombstone", "anr_", "anr-",
            "crash_", "crash-",
            "kmsg",
            "dropbox_", "dropbox-",
            "trace_", "trace-",
            "bugreport_", "bugreport-",
        )
    }

    suspend fun indexRoot(root: LocalFile): ScanSummary {
        var scanned = 0
        var newCount = 0
        var staleCount = 0

        suspend fun scanDirectory(directory: SafDocument) {
            // A directory that cannot be listed is logged and skipped, and the rest of the scan
            // continues.
            val entries = directory.listChildren().getOrNull() ?: run {
                Log.w("DocIndexService", "无法列出目录: ${directory.path}")
                return
            }

            for (entry in entries) {
                val nameLower = entry.name.lowercase()

                if (entry.isDirectory) {
                    if (nameLower in SKIPPED_DIR_NAMES || nameLower.contains(LOG_DIR_PATTERN)) {
                        continue
                    }
                    scanDirectory(entry)
                } else {
                    // A name without a dot yields "" and is dropped by the next check; for
                    // example, "Report.PDF" gives "pdf".
                    val ext = entry.name.substringAfterLast('.', "").lowercase()
                    if (ext !in DOCUMENT_EXTENSIONS) continue
                    // Empty files are skipped before counting, so they never reach the database.
                    if (entry.size <= 0) continue

                    // 过滤日志和崩溃文件
                    if (nameLower.contains(LOG_DIR_PATTERN)) continue
                    if (CRASH_FILE_PREFIXES.any { nameLower.startsWith(it) }) continue

                    // scanned includes unchanged files, so it can exceed newCount plus staleCount.
                    scanned++
                    val path = entry.path
                    // The extension-based type is used only when the entry reports no MIME type
                    // itself.
                    val mimeType = entry.mimeType ?: when (ext) {
                        "txt" -> "text/plain"
                        "md" -> "text/markdown"
                        "pdf" -> "application/pdf"
                        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                        else -> "application/octet-stream"
                    }
                    // For example, "2048:1700000000000:/storage/emulated/0/Docs/a.md". Any change
                    // in size or modified time yields a different token.
                    val changeToken = "${entry.size}:${entry.lastModified}:$path"

                    val existing = assetDao.getByPath(path)
                    when {
                        existing == null -> {
                            val parts = path.split("/")
                            // For "/storage/emulated/0/Docs/a.md", the parts are ["", "storage",
                            // "emulated", "0", "Docs", "a.md"]. "emulated" is at index 2, so the
                            // bucket is parts[4], "Docs". Without "emulated" or "storage", the
                            // index is -1, and the immediate parent folder is used.
                            val emuIdx = parts.indexOfLast { it == "emulated" || it == "storage" }
                            val parentPartIdx = if (emuIdx >= 0) emuIdx + 2 else -1
                            val parentName = parts.getOrElse(parentPartIdx) {
                                parts.getOrElse(parts.size - 2) { "" }
                            }
                            assetDao.upsert(
                                MediaAsset(
                                    path = path,
                                    mimeType = mimeType,
                                    size = entry.size,
                                    modifiedAt = entry.lastModified,
                                    bucket = parentName,
                                    indexState = "PENDING",
                                    changeToken = changeToken,
                                )
                            )
                            newCount++
                        }
                        existing.changeToken != changeToken -> {
                            // copy keeps the existing id, bucket and MIME type; only size, time,
                            // state and token are refreshed.
                            assetDao.update(
                                existing.copy(
                                    size = entry.size,
                                    modifiedAt = entry.lastModified,
                                    indexState = "STALE",
                                    changeToken = changeToken,
                                )
                            )
                            staleCount++
                        }
                        // unchanged: no-op
                    }
                }
            }
        }

        scanDirectory(root)
        // Counts are positional: scanned, new, stale.
        return ScanSummary(scanned, newCount, staleCount)
    }
}
