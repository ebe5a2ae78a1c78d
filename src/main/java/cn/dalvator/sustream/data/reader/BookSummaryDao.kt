/*
 * Declares suspending store, read and delete of a book's summary, all by path; the read may return
 * null.
 */
package cn.dalvator.sustream.data.reader

/**
 * Summaries are keyed by book path, so upsert replaces any row stored for that path.
 */
interface BookSummaryDao {
    suspend fun upsert(summary: BookSummary)

    suspend fun getByBookPath(bookPath: String): BookSummary?

    suspend fun deleteByBookPath(bookPath: String)
}
