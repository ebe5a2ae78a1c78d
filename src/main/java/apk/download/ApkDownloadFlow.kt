/*
 * Downloads the latest APK over a blocking OkHttp call and streams it into a fixed file under the
 * cache's apk folder. It reports through the collector: Progress percentages while copying, then
 * Completed with the file, or Failed with a message. Exceptions are caught and reported as Failed
 * instead of being thrown.
 */
package apk.download

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Request

/**
 * Downloads the latest APK into the cache directory, emitting progress and the final state.
 */
internal suspend fun download(emitter: FlowCollector<DownloadState>, downloader: AppNetwork) {
    try {
        val request = Request.Builder()
            .url("${downloader.updateUrl}/sustream/SuStream-latest.apk")
            .get()
            .build()

        // execute() blocks the calling thread until the response arrives.
        val response = downloader.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            emitter.emit(DownloadState.Failed("下载失败 (${response.code})"))
            return
        }

        val body = response.body ?: run {
            emitter.emit(DownloadState.Failed("响应体为空"))
            return
        }

        // Is -1 when the server sends no length, and then no Progress is emitted.
        val totalBytes = body.contentLength()

        val dir = File(downloader.app.cacheDir, "apk").apply { if (!exists()) mkdirs() }
        // FileOutputStream truncates this fixed file, so each run overwrites the last download.
        val destFile = File(dir, "SuStream-update.apk")

        body.byteStream().use { input ->
            FileOutputStream(destFile).use { output ->
                val buffer = ByteArray(8192)
                var bytesRead = 0L
                var lastPercent = -1
                var read: Int

                while (input.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                    bytesRead += read

                    if (totalBytes > 0) {
                        // Multiplying before dividing keeps precision, so 4096 of 10000 bytes
                        // gives 40.
                        val percent = ((bytesRead * 100) / totalBytes).toInt()
                        // Emits only when the whole percent changes, so there are at most 101
                        // Progress events however small the reads are.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            emitter.emit(DownloadState.Progress(percent))
                        }
                    }
                }
            }
        }

        emitter.emit(DownloadState.Completed(destFile))

    } catch (e: IOException) {
        Log.e("ApkDownloader", "download: network error", e)
        emitter.emit(DownloadState.Failed(e.message ?: "IOException"))
    } catch (e: Exception) {
        Log.e("ApkDownloader", "download: unexpected error", e)
        emitter.emit(DownloadState.Failed(e.message ?: "Unknown error"))
    }
}
