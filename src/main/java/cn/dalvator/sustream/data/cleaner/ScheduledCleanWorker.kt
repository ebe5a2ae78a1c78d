/*
 * Runs a background cleanup that reads which triggers are switched on in shared preferences and
 * maps each trigger to scanners. It gathers every candidate from all scanners into one list before
 * it deletes anything, then deletes the candidates one at a time. It then writes one history row
 * with freed bytes, success and failure counts and category names, and stores a storage snapshot,
 * even when nothing was found.
 */
package cn.dalvator.sustream.data.cleaner

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.cleaner.CacheSource
import app.cleaner.CategoryScanner
import app.cleaner.ScheduledTrigger
import app.cleaner.TempFileScanner
import app.cleaner.ThumbnailSource
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import app.documents.LocalFile
import kotlinx.coroutines.flow.channelFlow
import app.clean.CleanCandidate

/**
 * 定时清理 Worker。
 * 仅执行勾选的事件清理，完成后写入历史和存储快照。
 */
class ScheduledCleanWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Unset keys default to false, so a trigger stays off until its preference is written as
        // true.
        val prefs = applicationContext.getSharedPreferences("scheduled_clean_prefs", Context.MODE_PRIVATE)
        val db = SuStreamDatabase.getInstance(applicationContext)
        val triggers = ScheduledTrigger.all.filter {
            prefs.getBoolean(it.prefKey, false)
        }

        // 没有任何勾选项时不扫描
        if (triggers.isEmpty()) return Result.success()

        val roots = listOf(LocalFile(Environment.getExternalStorageDirectory()))
        // 每个勾选项对应的扫描来源
        val sources = triggers.flatMap { trigger ->
            when (trigger.ordinal) {
                0 -> listOf(CacheSource())
                1 -> listOf(ThumbnailSource(), TempFileScanner())
                2 -> listOf(CategoryScanner(0))
                else -> throw NoWhenBranchMatchedException()
            }
        }
        if (sources.isEmpty()) return Result.success()

        return try {
            // 先扫描（不删除），再逐条删除
            val result = ArrayList<CleanCandidate>()
            // Sources run one after another, so candidates keep source order, and a file found by
            // two sources is listed and attempted twice.
            channelFlow {
                for (source in sources) {
                    source.createStream(roots).collect { send(it) }
                }
            }.collect { result.add(it) }

            if (result.isNotEmpty()) {
                // Names are deduplicated in first-seen order, so categories A, B, A are summarised
                // as "A,B".
                val categoryNames = result.map { it.category }
                // 逐条删除
                var freedSpace = 0L
                var success = 0
                var failed = 0
                for (entry in result) {
                    // A delete that reports false (something left behind) counts as failed.
                    val ok = entry.file.delete().getOrDefault(false) != false
                    if (ok) {
                        freedSpace += entry.size
                        success++
                    } else failed++
                }

                db.cleanerHistoryDao().insert(
                    CleanerHistoryEntry(
                        source = "scheduled",
                        freedSpace = freedSpace,
                        successCount = success,
                        failedCount = failed,
                        categorySummary = categoryNames.distinct().joinToString(",") { it.name },
                    )
                )
            }

            // 记录存储快照
            insertStorageSnapshot(db)

            Result.success()
        } catch (e: Exception) {
            // Any exception from scanning, deleting or the database writes is logged and reported
            // as failure; rows already inserted stay.
            Log.e("ScheduledCleanWorker", "定时清理失败", e)
            Result.failure()
        }
    }

    companion object {
        /** 写入当前存储快照 */
        suspend fun insertStorageSnapshot(db: SuStreamDatabase) {
            // Used space is total minus available, e.g. 128 GB total with 40 GB available stores
            // 88 GB used.
            val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            db.storageSnapshotDao().insert(
                StorageSnapshot(
                    totalSpace = stat.totalBytes,
                    usedSpace = stat.totalBytes - stat.availableBytes,
                    availableSpace = stat.availableBytes,
                )
            )
        }
    }
}
