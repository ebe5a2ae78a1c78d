/*
 * Downloads the zipped model packages in a WorkManager coroutine worker that runs as a foreground
 * task with an ongoing notification. doWork first works out which packages still have missing
 * model files. For each one it downloads the zip through downloadWithRetry and downloadFile,
 * trying two URLs in turn. It then extracts only the listed entries and deletes the zip. The
 * ".tmp" file next to each zip is the resume point shared by these steps: it is appended to across
 * attempts and across runs, and renamed to the zip name only once the download completes.
 * setForeground is called before any network work, and again on every progress report.
 */
package cn.dalvator.sustream.data.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import cn.dalvator.sustream.R
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.index.ModelDownloadManager2
import app.index.ModelFile
import app.index.ZipPackage

/**
 * 模型下载 Worker - 后台下载 AI 模型（MobileCLIP + MarianMT）
 *
 * 支持从 R2 / CDN 下载模型文件，带断点续传。
 * 通过前台服务（Foreground Service）运行下载。
 */
class ModelDownloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Returns success when nothing is missing or every package was downloaded and extracted. Any
     * exception except cancellation ends in failure after cleanup.
     */
    override suspend fun doWork(): Result {
        val context = applicationContext

        // 启动前台服务，绑定进 foreground service 生命周期
        setForeground(createForegroundInfo(0, context.getString(R.string.model_download_in_progress)))

        // Zips, tmp files and extracted entries all live under filesDir/models.
        val modelsDir = File(context.filesDir, "models")
        modelsDir.mkdirs()
        val modelsDirPath = modelsDir.absolutePath

        // 只下载缺失的包，避免已有包被重新下载 + 重新解压
        val clipFiles = ModelDownloadManager2.MODELS.filter { it.remotePath.startsWith("mobileclip") }
        val marianFiles = ModelDownloadManager2.MODELS.filter { it.remotePath.startsWith("marian") }
        // A package is queued if any one of its files is absent at its localPath. If both are
        // complete, the list is empty, takeIf yields null, and the run branch reports 100% and
        // returns early.
        val zipList = buildList {
            if (clipFiles.any { !File(context.filesDir, it.localPath).exists() }) {
                add(ZipPackage(277_502_437L, "models_clip.zip", clipFiles))
            }
            if (marianFiles.any { !File(context.filesDir, it.localPath).exists() }) {
                add(ZipPackage(96_358_656L, "models_marian.zip", marianFiles))
            }
        }.takeIf { it.isNotEmpty() } ?: run {
            reportOverallProgress(1f, "")
            return Result.success()
        }
        // Progress is weighted by the declared package sizes, not by server lengths. For example,
        // with the clip package done and 48,179,328 bytes of the marian package received, progress
        // is (277,502,437 + 48,179,328) / 373,861,093 ≈ 0.871, shown as 87%.
        val totalBytesAllZips = zipList.sumOf { it.sizeBytes }.toFloat()
        var cumulativeBytes = 0L

        try {
            for (zip in zipList) {
                val zipFile = File(modelsDirPath, zip.zipName)
                val tmpFile = File(modelsDirPath, "${zip.zipName}.tmp")

                // A leftover tmp file from an earlier run makes the download resume from its
                // length instead of byte zero.
                var startOffset = if (tmpFile.exists()) tmpFile.length() else 0L
                val downloadMsg = if (zip.zipName == "models_clip.zip")
                    context.getString(R.string.model_download_vision)
                else
                    context.getString(R.string.model_download_translation)
                reportDownloadProgress(cumulativeBytes + startOffset, totalBytesAllZips, downloadMsg)

                // 下载 zip — 主源失败后降级 CDN; the system property sustream.models.url replaces both hosts
                val host = System.getProperty("sustream.models.url")
                // Both URLs use the same host when the system property is set, so the fallback
                // then retries the same location.
                val urls = listOf(
                    "${host ?: "https://r2.downloads.example"}/sustream/models/${zip.zipName}",
                    "${host ?: "https://cdn.downloads.example"}/sustream/models/${zip.zipName}"
                )
                var downloaded = false
                var lastError: Exception? = null
                // Each URL gets up to MAX_RETRIES attempts inside downloadWithRetry, so a package
                // can take up to six attempts in total.
                for ((idx, url) in urls.withIndex()) {
                    try {
                        downloadWithRetry(url, zipFile, tmpFile, startOffset) { downloaded, total ->
                            reportDownloadProgress(cumulativeBytes + downloaded, totalBytesAllZips, downloadMsg)
                        }
                        downloaded = true
                        break
                    } catch (e: Exception) {
                        // Cancellation is rethrown so WorkManager can stop the coroutine instead
                        // of it being treated as a URL failure.
                        if (e is CancellationException) throw e
                        lastError = e
                        Log.w("ModelDownloadWorker", "URL[$idx] 下载失败: ${e.message}")
                        // Before switching to the next host, the partial file is dropped, because
                        // bytes from one host are not assumed to match the other. After the last
                        // URL the tmp file is kept for a later resume.
                        if (idx < urls.size - 1) {
                            tmpFile.delete()
                            startOffset = 0L
                        }
                    }
                }
                // The elvis fallback only applies if no exception was recorded, which cannot
                // happen once the loop has run.
                if (!downloaded) throw lastError ?: IOException("所有下载URL都失败")

                // 解压
                val unzipMsg = if (zip.zipName == "models_clip.zip")
                    context.getString(R.string.model_download_unzip_vision)
                else
                    context.getString(R.string.model_download_unzip_translation)
                // The package counts as fully downloaded for progress before extraction starts, so
                // the bar does not move while unzipping.
                reportDownloadProgress(cumulativeBytes + zip.sizeBytes, totalBytesAllZips, unzipMsg)
                extractZipEntries(zipFile, modelsDir, zip.modelFiles)

                // The zip is removed only after extraction returns without throwing.
                zipFile.delete() // 删 zip 释放空间
                cumulativeBytes += zip.sizeBytes
            }

            reportOverallProgress(1f, "")
            return Result.success()
        } catch (e: Exception) {
            Log.e("ModelDownloadWorker", "模型下载失败", e)
            // 清除损坏的 zip 缓存（解压失败但 tmp 已删除的情况）
            for (pkg in zipList) {
                val z = File(modelsDirPath, pkg.zipName)
                val t = File(modelsDirPath, "${pkg.zipName}.tmp")
                if (z.exists() && !t.exists()) {
                    z.delete()
                    Log.w("ModelDownloadWorker", "解压失败，已删除损坏的 ${pkg.zipName}")
                }
            }
            return Result.failure()
        }
    }

    /**
     * Supplies the same starting notification that doWork sets, for when WorkManager asks for one.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(0, applicationContext.getString(R.string.model_download_in_progress))
    }

    /**
     * 创建前台通知 — 绑定 foreground service 生命周期
     */
    private fun createForegroundInfo(progress: Int, text: String): ForegroundInfo {
        val context = applicationContext
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Creating a channel with an existing id does not duplicate it, so this runs on every
        // progress update without harm.
        val channel = NotificationChannel(
            "model_download_channel",
            context.getString(R.string.model_download_notification_channel),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = context.getString(R.string.model_download_notification_desc)
        }
        notificationManager.createNotificationChannel(channel)

        val deepLinkIntent = Intent().setClassName(context, "cn.dalvator.sustream.ui.MainActivity").apply {
            putExtra("navigate_to", "model_download")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. FLAG_IMMUTABLE keeps the intent from being altered by whoever receives it.
        val pendingIntent = PendingIntent.getActivity(
            context, 1003, deepLinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, "model_download_channel")
            .setContentTitle(context.getString(R.string.model_download_notification_title))
            .setContentText(text.ifBlank { context.getString(R.string.model_download_in_progress) })
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, progress.coerceIn(0, 100), false)
            .setContentIntent(pendingIntent)
            .build()

        // The notification id matches the request code, so each update replaces the single ongoing
        // notification. The third argument is the foreground service type.
        return ForegroundInfo(1003, notification, 1)
    }

    /**
     * 带重试的文件下载（固定间隔重试，从断点续传）
     */
    private suspend fun downloadWithRetry(
        urlStr: String,
        targetFile: File,
        tmpFile: File,
        startOffset: Long,
        onProgress: suspend (Long, Long) -> Unit
    ) {
        // The zip's directory may not exist yet when this is called directly.
        targetFile.parentFile?.mkdirs()

        var attempt = 0
        var lastError: Exception? = null
        var currentOffset = startOffset

        while (attempt < MAX_RETRIES) {
            try {
                downloadFile(urlStr, targetFile, tmpFile, currentOffset, onProgress)
                return // 成功
            } catch (e: Exception) {
                lastError = e
                attempt++
                Log.w("ModelDownloadWorker", "第 $attempt 次下载失败: ${e.message}")
                // Each retry resumes from whatever the tmp file now holds, including bytes written
                // by the failed attempt. A 2 s pause separates attempts, and no pause follows the
                // last one.
                if (attempt < MAX_RETRIES) {
                    // 续传支持：从当前 tmp 已下载位置继续
                    currentOffset = tmpFile.length()
                    delay(RETRY_DELAY_MS)
                }
            }
        }

        throw lastError ?: IOException("下载失败，已达到最大重试次数")
    }

    /**
     * 下载文件 - 手动处理重定向
     */
    private suspend fun downloadFile(
        urlStr: String,
        targetFile: File,
        tmpFile: File,
        startOffset: Long,
        onProgress: suspend (Long, Long) -> Unit
    ) {
        // Follows redirects by hand so that each hop can be checked for HTTPS and counted. It then
        // streams the body into the tmp file and renames it to the target.
        var url = urlStr
        var conn: HttpURLConnection
        var startFrom: Long = startOffset
        var totalBytes: Long = 0

        var redirects = 0
        while (true) {
            // Five hops are followed at most; the sixth redirect throws.
            if (redirects >= 5) throw IOException("重定向次数超过上限: 5")

            conn = URL(url).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = false
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            conn.setRequestProperty("User-Agent", "SuStream-Android/1.0")
            conn.setRequestProperty("Accept", "*/*")
            // The Range header uses the offset passed in, while startFrom may later drop to zero
            // if the server ignores the range.
            if (startOffset > 0) {
                conn.setRequestProperty("Range", "bytes=$startOffset-")
            }

            try {
                conn.connect()
                conn.responseCode
            } catch (e: Exception) {
                Log.e("ModelDownloadWorker", "连接失败: ${e.message}", e)
                throw e
            }

            val code = conn.responseCode

            // 检查是否重定向
            if (code in 300..399) {
                // A 3xx without a Location header falls through to the status check below, which
                // then throws because the code is neither 200 nor 206.
                val location = conn.getHeaderField("Location")
                if (location.isNullOrBlank()) {
                    Log.w("ModelDownloadWorker", "重定向但没有 Location header")
                } else {
                    conn.disconnect() // 先关闭当前连接
                    val next = java.net.URL(java.net.URL(url), location)
                    if (!next.protocol.equals("https", ignoreCase = true)) {
                        throw IOException("重定向到非 HTTPS 地址: ${next.protocol}")
                    }
                    url = next.toString()
                    redirects++
                    continue
                }
            }

            val rc = conn.responseCode
            if (rc != 206 && rc != 200) {
                conn.disconnect()
                throw IOException("HTTP $rc: ${conn.responseMessage}")
            }
            // HTTP 200 且之前有 startOffset → 服务器不支持续传，从头下载
            if (rc == 200 && startOffset > 0) {
                // A 200 reply to a ranged request carries the whole file, so the stale tmp file is
                // discarded and writing restarts at zero.
                Log.w("ModelDownloadWorker", "服务器不支持断点续传，从头开始下载: ${targetFile.name}")
                tmpFile.delete()
                startFrom = 0
            }
            val contentLength = conn.contentLengthLong
            // For "Content-Range: bytes 1000-4999/5000" the total is 5000. Without that header,
            // the offset plus the body length is used instead.
            totalBytes = if (rc == 206) {
                conn.getHeaderField("Content-Range")?.substringAfter("/")?.toLongOrNull()
                    ?: (startFrom + contentLength)
            } else {
                contentLength
            }
            break
        }

        // The counter starts at the resumed offset, so progress and the log report absolute file
        // position.
        var downloadedBytes = startFrom
        try {
            // The file is opened in append mode only when resuming, so a fresh download truncates
            // any old contents.
            conn.inputStream.use { input ->
                java.io.FileOutputStream(tmpFile, startFrom > 0).use { output ->
                    val buffer = ByteArray(32_768)  // 32KB 缓冲区
                    var bytesRead: Int
                    var lastProgressUpdate = System.currentTimeMillis()
                    var rateWindowStart = lastProgressUpdate  // 每15秒重置
                    var rateWindowBytes = downloadedBytes

                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead

                        // 每 15s 下载速度检查：< 256KB/15s => 连接被限速
                        val currentTime = System.currentTimeMillis()
                        // Every 15 s window must deliver at least 256 KB, or the attempt aborts
                        // with an IOException that downloadWithRetry treats as a retryable
                        // failure.
                        if (currentTime - rateWindowStart >= 15_000) {
                            val rateWindowKB = (downloadedBytes - rateWindowBytes) / 1024
                            if (rateWindowKB < 256) {
                                throw IOException("下载速度过低，15s 内仅下载 ${rateWindowKB}KB")
                            }
                            rateWindowStart = currentTime
                            rateWindowBytes = downloadedBytes
                        }

                        // 每 500ms 更新进度
                        if (currentTime - lastProgressUpdate >= 500) {
                            // Progress callbacks are throttled to one per 500 ms, because each one
                            // rebuilds the foreground notification.
                            onProgress(downloadedBytes, totalBytes)
                            lastProgressUpdate = currentTime
                        }
                    }
                }
            }

            onProgress(downloadedBytes, totalBytes) // 最终进度

            // 重命名到最终文件
            if (!tmpFile.renameTo(targetFile)) {
                // If rename fails, for example across filesystems, a copy that overwrites the
                // target is used instead.
                tmpFile.copyTo(targetFile, true)
                tmpFile.delete()
            }
            targetFile.name
        } catch (e: Exception) {
            val downloadedMB = downloadedBytes / 1024 / 1024
            Log.e("ModelDownloadWorker", "下载中断: ${targetFile.name}, 已下载 ${downloadedMB}MB", e)
            throw e
        } finally {
            conn.disconnect()
        }
    }

    /**
     * 解压 ZIP 文件中的特定条目
     */
    private fun extractZipEntries(zipFile: File, targetDir: File, files: List<ModelFile>) {
        // Entries are matched by remotePath, and anything else in the archive is skipped.
        val requiredPaths = files.map { it.remotePath }.toSet()
        val zis = ZipInputStream(BufferedInputStream(FileInputStream(zipFile), 8192))
        zis.use {
            var entry = zis.nextEntry
            while (entry != null) {
                // Files that already exist are not overwritten, which lets a partly extracted
                // package be completed without rewriting earlier files.
                if (!entry.isDirectory && entry.name in requiredPaths) {
                    val targetFile = File(targetDir, entry.name)
                    if (!targetFile.exists()) {
                        targetFile.parentFile?.mkdirs()
                        // Writing to ".part" first means an interrupted extraction never leaves a
                        // truncated file under the final name.
                        val partFile = File(targetDir, "${entry.name}.part")
                        FileOutputStream(partFile).use { out ->
                            val buf = ByteArray(32_768)
                            var len: Int
                            while (zis.read(buf).also { len = it } != -1) {
                                out.write(buf, 0, len)
                            }
                        }
                        if (!partFile.renameTo(targetFile)) {
                            partFile.delete()
                            throw IOException("重命名失败: ${entry.name}")
                        }
                    }
                }
                // Closing each entry moves the stream past any unread data, including entries that
                // were skipped.
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
    }

    private suspend fun reportDownloadProgress(downloadedBytes: Long, totalBytes: Float, currentFileName: String) {
        // Clamping keeps the notification between 0 and 100 even if the byte counts exceed the
        // declared sizes.
        val progress = (downloadedBytes.toFloat() / totalBytes).coerceIn(0f, 1f)
        val percent = (progress * 100).toInt()
        setForeground(createForegroundInfo(percent, currentFileName))

        val data = Data.Builder()
            .putFloat("progress", progress)
            .putString("current_file", currentFileName)
            .putLong("downloaded_bytes", downloadedBytes)
            .putLong("total_bytes", totalBytes.toLong())
            .build()
        setProgress(data)
    }

    private suspend fun reportOverallProgress(progress: Float, currentFileName: String) {
        val clamped = progress.coerceIn(0f, 1f)
        setForeground(createForegroundInfo((clamped * 100).toInt(), currentFileName))

        // The byte fields are derived from the fixed sum of both package sizes, 277,502,437 +
        // 96,358,656 = 373,861,093, not from what was actually downloaded.
        setProgress(Data.Builder()
            .putFloat("progress", clamped)
            .putString("current_file", currentFileName)
            .putLong("downloaded_bytes", (373_861_093L * progress).toLong())
            .putLong("total_bytes", 373_861_093L)
            .build())
    }

    companion object {
        /**
         * These apply per URL, not per package.
         */
        private const val MAX_RETRIES = 3
        private const val RETRY_DELAY_MS = 2000L
    }
}
