package cn.dalvator.sustream.data.cleaner

import androidx.room.Entity
import androidx.room.PrimaryKey

/** 存储快照（按时记录存储用量） */
@Entity(tableName = "storage_snapshots")
data class StorageSnapshot(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val totalSpace: Long,       // 总容量
    val usedSpace: Long,        // 已用
    val availableSpace: Long,   // 可用
    val timestamp: Long = System.currentTimeMillis(),
)
