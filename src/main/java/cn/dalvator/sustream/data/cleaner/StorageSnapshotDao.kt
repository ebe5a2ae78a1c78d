/*
 * Room DAO for storage_snapshots: insert returns the new row id, getRecent reads newest first with
 * 60 rows by default, and getSince reads ascending from an inclusive millisecond timestamp.
 */
package cn.dalvator.sustream.data.cleaner

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** 存储快照 DAO */
@Dao
interface StorageSnapshotDao {

    @Insert
    suspend fun insert(snapshot: StorageSnapshot): Long

    @Query("SELECT * FROM storage_snapshots ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecent(limit: Int = 60): List<StorageSnapshot>

    @Query("SELECT * FROM storage_snapshots WHERE timestamp >= :since ORDER BY timestamp ASC")
    suspend fun getSince(since: Long): List<StorageSnapshot>
}
