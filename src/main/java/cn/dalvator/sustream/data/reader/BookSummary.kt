/*
 * Room entity storing one summary per book path, with title, text and creation time.
 */
package cn.dalvator.sustream.data.reader

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book_summary")
data class BookSummary(
    @PrimaryKey val bookPath: String,
    val bookTitle: String,
    val summaryText: String,
    val createdAt: Long = System.currentTimeMillis()
)
