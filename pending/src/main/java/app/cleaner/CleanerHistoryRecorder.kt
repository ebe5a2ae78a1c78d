package app.cleaner

import android.os.Environment
import android.os.StatFs
import app.clean.AppContainer
import app.clean.CleanResult
import cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.cleaner.StorageSnapshotDao

class CleanerHistoryRecorder(
    private val historyDao: CleanerHistoryDao,
    private val snapshotDao: StorageSnapshotDao
) {
    suspend fun recordCleanup(
        result: CleanResult,
        items: ArrayList<AppContainer>
    ) {
        val categories = items.map { it.type }.distinct().joinToString(",") { it.name }
        historyDao.insert(CleanerHistoryEntry(
            result = "manual",
            freedBytes = result.freedSpace,
            successCount = result.successCount,
            failedCount = result.failedCount,
            categories = categories
        ))
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        snapshotDao.insert(StorageSnapshot(
            totalBytes = stat.totalBytes,
            usedBytes = stat.totalBytes - stat.availableBytes,
            freeBytes = stat.availableBytes
        ))
    }
}
