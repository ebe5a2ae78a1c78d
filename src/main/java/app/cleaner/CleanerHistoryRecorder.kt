/*
 * Records a finished manual cleanup: one history row summarising the result and categories
 * involved, then a snapshot of external storage taken afterwards. The history insert runs first,
 * so if it fails no snapshot is written.
 */
package app.cleaner

import android.os.Environment
import android.os.StatFs
import app.clean.CleanCandidate
import app.ui.CleanResult
import cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.cleaner.StorageSnapshotDao

class CleanerHistoryRecorder(
    val historyDao: CleanerHistoryDao,
    val snapshotDao: StorageSnapshotDao
) {
    suspend fun recordCleanup(
        result: CleanResult,
        items: ArrayList<CleanCandidate>
    ) {
        // Distinct names in first-seen order, e.g. CACHE, CACHE, THUMBNAIL gives
        // "CACHE,THUMBNAIL".
        val categories = items.map { it.category }.distinct().joinToString(",") { it.name }
        historyDao.insert(CleanerHistoryEntry(
            source = "manual",
            freedSpace = result.freedSpace,
            successCount = result.successCount,
            failedCount = result.failedCount,
            categorySummary = categories
        ))
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        // Used space is derived, e.g. 64 GB total with 20 GB available stores 44 GB used.
        snapshotDao.insert(StorageSnapshot(
            totalSpace = stat.totalBytes,
            usedSpace = stat.totalBytes - stat.availableBytes,
            availableSpace = stat.availableBytes
        ))
    }
}
