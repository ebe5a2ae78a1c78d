/*
 * Turns a per-file byte callback into overall progress by placing this file's fraction inside its
 * part's slice, then reports it with the file name.
 */
package app.index

import cn.dalvator.sustream.data.ai.DocModelDownloadWorker

class DocDownloadProgress(private val worker: DocModelDownloadWorker, private val part: DownloadPart) : suspend (Long, Long) -> Unit {
    override suspend operator fun invoke(downloaded: Long, total: Long) {
        // A total of zero or less gives a fraction of 0 rather than dividing by zero.
        val fileProgress = if (total > 0) downloaded.toFloat() / total else 0f
        // Example: start 0.5, weight 0.25 and half the file downloaded give 0.5 + 0.5 × 0.25 =
        // 0.625.
        val overallProgress = part.progressStart + fileProgress * part.progressWeight
        worker.setProgress(overallProgress, part.fileName)
    }
}
