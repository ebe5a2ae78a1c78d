package cn.dalvator.sustream.data.cleaner

import androidx.room.Entity
import androidx.room.PrimaryKey

/** 清理历史记录 */
@Entity(tableName = "cleaner_history")
data class CleanerHistoryEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val source: String,                     // 来源，例如 scheduled
    val freedSpace: Long,                   // 释放字节数
    val successCount: Int,
    val failedCount: Int,
    val categorySummary: String,            // 逗号分隔的类别
    val timestamp: Long = System.currentTimeMillis(),
)
