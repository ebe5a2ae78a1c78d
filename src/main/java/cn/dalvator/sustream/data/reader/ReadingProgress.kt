package cn.dalvator.sustream.data.reader

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 阅读进度实体
 */
@Entity(tableName = "reading_progress")
data class ReadingProgress(
    @PrimaryKey val filePath: String,
    val chapterIndex: Int,
    val scrollY: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
)
