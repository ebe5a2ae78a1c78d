/*
 * Room DAO over cleaner_history: each cleanup run inserts one entry, and reads return entries
 * newest first with a limit, oldest first from a timestamp, as SUM totals of freedSpace, or as a
 * row count. The SUM queries return null, not zero, when no rows match.
 */
package cn.dalvator.sustream.data.cleaner

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** 清理历史 DAO */
@Dao
interface CleanerHistoryDao {

    @Insert
    suspend fun insert(entry: CleanerHistoryEntry): Long

    @Query("SELECT * FROM cleaner_history ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecent(limit: Int = 30): List<CleanerHistoryEntry>

    @Query("SELECT * FROM cleaner_history WHERE timestamp >= :since ORDER BY timestamp ASC")
    suspend fun getSince(since: Long): List<CleanerHistoryEntry>

    /** 累计释放空间（不限时间） */
    @Query("SELECT SUM(freedSpace) FROM cleaner_history")
    suspend fun totalFreedAllTime(): Long?

    /** 累计释放空间（起始时间之后） */
    @Query("SELECT SUM(freedSpace) FROM cleaner_history WHERE timestamp >= :since")
    suspend fun totalFreedSince(since: Long): Long?

    @Query("SELECT COUNT(*) FROM cleaner_history")
    suspend fun count(): Int
}
