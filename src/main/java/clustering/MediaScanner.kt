/*
 * Walks a directory tree and records each image or video file as a MediaAsset row. New files are
 * marked PENDING and files whose size, time or path token changed are marked STALE. scanTree pops
 * directories from a deque and filters folder and file names. For each media file it compares a
 * freshly built change token with the stored asset looked up by path. countPendingAndStale reports
 * how many rows hold those two states.
 */
package clustering

import android.graphics.BitmapFactory
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import app.documents.LocalFile
import app.documents.SafDocument

/**
 * 媒体扫描器 — 目录遍历与元数据收集逻辑
 *
 * 负责：
 * 1. 遍历目录树
 * 2. 提取媒体文件元数据（尺寸、时间、路径等）
 * 3. 将扫描结果写入 [MediaAssetDao]
 */
class MediaScanner(
    private val assetDao: MediaAssetDao,
    private val embeddingDao: MediaEmbeddingDao
) {
    /**
     * Names are compared after lowercasing, so every entry here is lowercase.
     */
    companion object {
        /** 图片文件扩展名 */
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        /** 视频文件扩展名 */
        private val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts")
        /**
         * Exact directory names that are skipped along with their whole subtree.
         */
        val IGNORED_DIR_NAMES = setOf(
            "android", "thumbnails", ".thumbnails", "cache", ".cache",
            "temp", ".temp", "tmp", "nomedia",
            "stickers", "emoji", "fonts",
            "icon", "icons", "avatar", "avatars",
            "thumb", "thumbs", "miniature", "preview",
            "log", "logs", "backup", "backups"
        )
        /**
         * Substrings that exclude a directory if they occur anywhere in its lowercased name; for
         * example, a folder named mycache is skipped.
         */
        val IGNORED_NAME_PARTS = listOf(
            "thumbnail", "cache", ".trash", "recycle", "nomedia"
        )
    }

    /**
     * Sums the two states that scanTree gives to assets needing work: PENDING for new rows and
     * STALE for changed ones.
     */
    suspend fun countPendingAndStale(): Int {
        val pending = assetDao.countByState("PENDING")
        val stale = assetDao.countByState("STALE")
        return pending + stale
    }

    /**
     * 扫描整个目录树：提取元数据、建立资产记录。
     * 只做文件遍历 + Room 写入，不做任何 embedding 或聚类。
     * 返回扫描、新增、过期和未变化的数量。
     */
    suspend fun scanTree(
        root: LocalFile,
        onProgress: (suspend (Int) -> Unit)? = null
    ): ScanResult {
        // A non-directory root yields an all-zero result without touching the database.
        if (!root.isDirectory) {
            return ScanResult(0, 0, 0, 0)
        }

        val dirQueue = ArrayDeque<SafDocument>()
        dirQueue.addLast(root)
        var totalScanned = 0
        var totalNew = 0
        var totalStale = 0
        var totalUnchanged = 0

        while (dirQueue.isNotEmpty()) {
            // Taking from the same end that receives new entries makes the walk depth-first; a
            // directory whose listing fails is skipped without error.
            val current = dirQueue.removeLast()
            val children = current.listChildren().getOrNull() ?: continue
            for (child in children) {
                // 跳过隐藏目录、忽略目录名
                if (child.isDirectory) {
                    val name = child.name.lowercase()
                    if (name.startsWith(".") || name in IGNORED_DIR_NAMES) continue
                    // 名称包含关键词的目录也要过滤
                    if (IGNORED_NAME_PARTS.any { name.contains(it) }) continue
                    dirQueue.addLast(child)
                } else {
                    val mimeType = child.mimeType
                    val name = child.name.lowercase()
                    val extension = name.substringAfterLast('.', "")
                    // Without a MIME type the extension decides, so clip.MOV becomes mov and
                    // passes; with a MIME type, only image/ and video/ prefixes pass.
                    if (mimeType == null) {
                        if (extension !in IMAGE_EXTENSIONS && extension !in VIDEO_EXTENSIONS) continue
                    } else {
                        val isImage = mimeType.startsWith("image/")
                        val isVideo = mimeType.startsWith("video/")
                        if (!isImage && !isVideo) continue
                    }

                    val path = child.path
                    val size = child.size
                    val lastModified = child.lastModified

                    // Any change in size or modification time alters the token, and that is what
                    // marks an existing row STALE below.
                    val changeToken = "$size:$lastModified:$path"
                    val existing = assetDao.getByPath(path)
                    // A video extension counts as video even when the MIME type says otherwise;
                    // only files that are not video get their dimensions read.
                    val isVideo = mimeType?.startsWith("video/") == true || extension in VIDEO_EXTENSIONS

                    totalScanned++
                    if (existing == null) {
                        // 从磁盘实际读取图片尺寸
                        var width = 0
                        var height = 0
                        if (!isVideo) {
                            try {
                                // Decoding bounds reads only the header; a failed decode leaves
                                // -1, which coerceAtLeast turns into 0.
                                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                BitmapFactory.decodeFile(path, opts)
                                width = opts.outWidth.coerceAtLeast(0)
                                height = opts.outHeight.coerceAtLeast(0)
                            } catch (e: Exception) {
                                // 读取失败时尺寸按 0 处理
                            }
                        }
                        // 文件夹路径：取所在目录的最后两级
                        val segments = path.split("/").dropLast(1)
                        // For /storage/emulated/0/DCIM/Camera/a.jpg the parent segments end in
                        // DCIM and Camera, giving DCIM/Camera; a bare file name gives an empty
                        // bucket.
                        val folder = if (segments.size >= 2)
                            "${segments[segments.size - 2]}/${segments.last()}"
                        else segments.firstOrNull() ?: ""

                        val asset = MediaAsset(
                            path = path,
                            mimeType = mimeType ?: if (isVideo) "video/*" else "image/*",
                            size = size,
                            width = width,
                            height = height,
                            modifiedAt = lastModified,
                            bucket = folder,
                            isScreenshot = path.lowercase().contains("screenshot") ||
                                    path.lowercase().contains("截图") ||
                                    path.lowercase().contains("screen_capture"),
                            isHidden = child.name.startsWith("."),
                            indexState = "PENDING",
                            changeToken = changeToken
                        )
                        assetDao.upsert(asset)
                        totalNew++
                    } else if (existing.changeToken != changeToken) {
                        // Only size, time, state and token are refreshed; width, height and bucket
                        // keep the values from the first insertion.
                        assetDao.update(
                            existing.copy(
                                size = size,
                                modifiedAt = lastModified,
                                indexState = "STALE",
                                changeToken = changeToken
                            )
                        )
                        totalStale++
                    } else {
                        totalUnchanged++
                    }

                    // This is checked after every file, so while the new count stays at, say, 100,
                    // the callback fires again for each later stale or unchanged file.
                    if (totalNew % 100 == 0 && totalNew > 0) {
                        onProgress?.invoke(totalNew)
                    }
                }
            }
        }

        return ScanResult(totalScanned, totalNew, totalStale, totalUnchanged)
    }

}
