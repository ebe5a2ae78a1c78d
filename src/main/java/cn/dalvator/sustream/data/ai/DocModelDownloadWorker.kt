/*
 * Downloads two ONNX files into the app's files/models directory as a WorkManager foreground job,
 * reporting progress both in an ongoing notification and as work progress data. doWork handles the
 * parts in order, skips any part whose final file already exists, and tries a mirror URL before a
 * second host. Each URL goes through downloadWithRetry, which calls downloadFile up to three
 * times. downloadFile follows HTTPS redirects by hand, resumes from the part's .tmp file with a
 * Range request, and renames the .tmp to the final name only after the stream ends. Each part maps
 * its own 0..1 progress onto its slice of the overall bar.
 */
package cn.dalvator.sustream.data.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cn.dalvator.sustream.R
import cn.dalvator.sustream.ui.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay

class DocModelDownloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val CHANNEL_ID = "doc_model_download_channel"
        /**
         * The same id is passed on every setForeground call, so each rebuild replaces one
         * notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 1004
    }

    override suspend fun doWork(): Result {
        // The worker becomes a foreground job at 0% before any network work starts.
        setForeground(buildNotification(progress = 0, text = applicationContext.getString(R.string.doc_search_model_downloading)))

        val modelsDir = File(applicationContext.filesDir, "models")
        modelsDir.mkdirs()

        // The first file fills 0–10% of the bar and the second fills 10–100%; halfway through the
        // second file gives 0.1 + 0.5 * 0.9 = 0.55, shown as 55%.
        val parts = listOf(
            DownloadPart("model.onnx", 0f, 0.1f),
            DownloadPart("model.onnx_data", 0.1f, 0.9f)
        )

        return try {
            for (part in parts) {
                // Cancellation is checked only between parts; a download already in progress is
                // not interrupted here.
                if (isStopped) return Result.failure()

                val outputFile = File(modelsDir, part.fileName)
                // The final file only appears through the rename after a finished stream, so its
                // presence counts as done and progress jumps to the end of its slice (0.1 for the
                // first part).
                if (outputFile.exists()) {
                    setProgress(part.progressStart + part.progressWeight, part.fileName)
                    continue
                }

                val tempFile = File(modelsDir, "${part.fileName}.tmp")
                // The resume offset is the size of any leftover .tmp from an earlier run or
                // attempt.
                var existingBytes = if (tempFile.exists()) tempFile.length() else 0L

                // 带镜像fallback的下载URL列表; the system property sustream.models.url replaces both hosts
                val host = System.getProperty("sustream.models.url")
                val urls = listOf(
                    "${host ?: "https://hf-mirror.com"}/onnx-community/bge-small-zh-v1.5-ONNX/resolve/main/onnx/${part.fileName}",
                    "${host ?: "https://huggingface.co"}/onnx-community/bge-small-zh-v1.5-ONNX/resolve/main/onnx/${part.fileName}"
                )
                var lastException: Exception? = null
                var success = false

                for ((urlIndex, url) in urls.withIndex()) {
                    try {
                        downloadWithRetry(url, outputFile, tempFile, existingBytes) { downloaded, total ->
                            val fileProgress = if (total > 0) downloaded.toFloat() / total else 0f
                            val overallProgress = part.progressStart + fileProgress * part.progressWeight
                            setProgress(overallProgress, part.fileName)
                        }
                        success = true
                        break
                    } catch (e: Exception) {
                        android.util.Log.w("DocModelDownloadWorker", "URL[$urlIndex] 下载失败: ${e.message}")
                        lastException = e
                        // fallback时删除partial，从头开始下新源
                        if (urlIndex < urls.lastIndex) {
                            // A partial file from one host is dropped before trying the next host;
                            // after the last URL the .tmp is kept so a later run can resume.
                            tempFile.delete()
                            existingBytes = 0L
                        }
                    }
                }
                if (!success) throw lastException ?: IOException("所有下载URL都失败")
            }

            setProgress(1.0f, "")
            Result.success()
        } catch (e: Exception) {
            android.util.Log.e("DocModelDownloadWorker", "文档模型下载失败", e)
            Result.failure()
        }
    }

    /**
     * Returns the same 0% notification that doWork posts first.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val text = applicationContext.getString(R.string.doc_search_model_downloading)
        return buildNotification(progress = 0, text = text)
    }

    private fun buildNotification(progress: Int, text: String): ForegroundInfo {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(CHANNEL_ID, applicationContext.getString(R.string.doc_model_download_notification_channel), NotificationManager.IMPORTANCE_LOW).apply {
            description = applicationContext.getString(R.string.doc_model_download_notification_desc)
        }
        notificationManager.createNotificationChannel(channel)

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            putExtra("navigate_to", "semantic_search")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // The request code matches the notification id, and FLAG_UPDATE_CURRENT refreshes the
        // extras on a PendingIntent that already exists.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 1004, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Silent and only-alert-once stop the rebuilds, which happen about every 500 ms, from
        // alerting the user each time.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle(applicationContext.getString(R.string.doc_model_download_notification_title))
            .setContentText(text)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, progress.coerceIn(0, 100), false)
            .setContentIntent(pendingIntent)
            .build()

        return ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }

    private suspend fun setProgress(progress: Float, currentFile: String) {
        // Clamping keeps the bar in range; for example 0.553 becomes 55.
        val safeProgress = progress.coerceIn(0f, 1f)
        val notificationProgress = (safeProgress * 100).toInt()
        // The final call passes a blank name, so the generic downloading text is shown.
        val text = currentFile.ifBlank { applicationContext.getString(R.string.doc_search_model_downloading) }
        setForeground(buildNotification(progress = notificationProgress, text = text))
        // Observers read the "progress" (0..1) and "current_file" keys.
        setProgress(workDataOf("progress" to safeProgress, "current_file" to currentFile))
    }

    private suspend fun downloadWithRetry(
        url: String,
        outputFile: File,
        tempFile: File,
        existingBytes: Long,
        onProgress: suspend (Long, Long) -> Unit
    ) {
        // Each retry resumes from whatever the previous attempt managed to write.
        var currentBytes = existingBytes
        var retries = 0
        var lastException: Exception? = null

        // Three attempts in total with a 2 s pause between them, so there are at most two pauses.
        while (retries < 3) {
            try {
                downloadFile(url, outputFile, tempFile, currentBytes, onProgress)
                return // 成功
            } catch (e: Exception) {
                lastException = e
                retries++
                if (retries >= 3) break
                // 从.tmp实际大小恢复未写完的字节
                currentBytes = if (tempFile.exists()) tempFile.length() else 0L
                delay(2000 * 1L)
            }
        }
        throw lastException ?: IOException("下载失败，已达到最大重试次数")
    }

    private suspend fun downloadFile(
        url: String,
        outputFile: File,
        tempFile: File,
        existingBytes: Long,
        onProgress: suspend (Long, Long) -> Unit
    ) {
        // 手动处理重定向（最多5次），避免跨域重定向丢失Range头
        var currentUrl = url
        // Stays null if every loop pass was spent on a redirect.
        var connection: HttpURLConnection? = null
        var startBytes = existingBytes
        var totalBytes = 0L
        val maxRedirects = 5

        for (redirectAttempt in 0 until maxRedirects) {
            val conn = URL(currentUrl).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = false // 手动处理重定向，避免Range头丢失
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            conn.setRequestProperty("User-Agent", "SuStream-Android/1.0")
            conn.setRequestProperty("Accept", "*/*")

            // Every hop sends the same Range offset, so resumption survives redirects to other
            // hosts.
            if (existingBytes > 0) {
                conn.setRequestProperty("Range", "bytes=${existingBytes}-")
            }
            conn.connect()

            val code = conn.responseCode
            // A 3xx response without a Location header falls through to the status check below and
            // fails as an HTTP error.
            if (code in 300..399) {
                val location = conn.getHeaderField("Location")
                if (!location.isNullOrBlank()) {
                    conn.disconnect()
                    // 相对URL转绝对URL
                    currentUrl = if (location.startsWith("http")) location else URL(URL(currentUrl), location).toString()
                    // 仅跟随HTTPS重定向
                    if (!URL(currentUrl).protocol.equals("https", ignoreCase = true)) {
                        throw IOException("重定向目标不是HTTPS: $currentUrl")
                    }
                    continue
                }
            }

            if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
                conn.disconnect()
                throw IOException("HTTP $code: ${conn.responseMessage}")
            }

            // A 200 reply to a Range request means the server sent the whole file, so the old .tmp
            // is dropped and writing restarts at zero without appending.
            startBytes = if (code == HttpURLConnection.HTTP_OK && existingBytes > 0) {
                // 服务器返回200全量响应，删除旧的.tmp从头开始写
                tempFile.delete()
                0
            } else {
                existingBytes
            }
            val contentLength = conn.contentLengthLong
            // With 206, "bytes 100-999/1000" yields 1000 from the part after the slash; if that
            // part is "*" or the header is missing, the total is startBytes + contentLength, for
            // example 100 + 900. With 200, contentLength is used and may be -1.
            totalBytes = if (code == HttpURLConnection.HTTP_PARTIAL) {
                val contentRange = conn.getHeaderField("Content-Range")
                if (contentRange != null) {
                    contentRange.substringAfterLast("/", contentRange).toLongOrNull()
                        ?: (startBytes + contentLength)
                } else startBytes + contentLength
            } else {
                contentLength
            }
            connection = conn
            break
        }

        val conn = connection ?: throw IOException("重定向次数超过上限: $maxRedirects")
        try {
            // Counting starts at the resume offset, so progress includes bytes that were already
            // on disk.
            var downloadedBytes = startBytes
            var lastReport = System.currentTimeMillis()
            var speedWindowStart = lastReport
            var speedWindowBytes = downloadedBytes
            val bufferSize = 16384 * 2 // 32KB
            val buffer = ByteArray(bufferSize)

            conn.inputStream.use { input ->
                FileOutputStream(tempFile, startBytes > 0).use { output ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead

                        // 速度检测：15s窗口<256KB判定超时
                        val now = System.currentTimeMillis()
                        // Each 15 s window must bring at least 256 KB (about 17 KB/s). A slower
                        // window throws, and downloadWithRetry then resumes from the .tmp.
                        if (now - speedWindowStart >= 15_000) {
                            val windowBytes = downloadedBytes - speedWindowBytes
                            if (windowBytes < 256 * 1024) {
                                throw IOException("下载速度过低，15s 内仅下载 ${windowBytes / 1024}KB")
                            }
                            speedWindowStart = now
                            speedWindowBytes = downloadedBytes
                        }

                        // 进度回调节流500ms
                        if (now - lastReport >= 500) {
                            onProgress(downloadedBytes, totalBytes)
                            lastReport = now
                        }
                    }
                }
            }
            // A final report after the stream ends shows this file as fully downloaded.
            onProgress(downloadedBytes, totalBytes)
        } finally {
            // Disconnects even when the slow-speed check or a write throws.
            conn.disconnect()
        }

        // The final name is used only after the whole stream has been written; if rename fails,
        // the file is copied and the .tmp removed.
        if (!tempFile.renameTo(outputFile)) {
            // renameTo失败时用copy代替
            tempFile.copyTo(outputFile, overwrite = true)
            tempFile.delete()
        }
    }

    /**
     * One downloadable file and its slice of the overall progress bar: the slice starts at
     * progressStart and is progressWeight wide.
     */
    private data class DownloadPart(
        val fileName: String,
        val progressStart: Float,
        val progressWeight: Float
    )
}
