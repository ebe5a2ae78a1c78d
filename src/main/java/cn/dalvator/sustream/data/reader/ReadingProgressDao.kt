/*
 * Declares suspending save, read and delete of reading progress by file path; get may return null.
 */
package cn.dalvator.sustream.data.reader

/**
 * Progress is keyed by file path, so upsert overwrites earlier progress for the same file.
 */
interface ReadingProgressDao {
    suspend fun upsert(progress: ReadingProgress)

    suspend fun get(filePath: String): ReadingProgress?

    suspend fun deleteByFilePath(filePath: String)
}
