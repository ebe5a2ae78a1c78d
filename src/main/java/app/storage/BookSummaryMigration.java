/*
 * Room migration that adds the book_summary table, keyed by book_path, holding a title, summary
 * text and creation time. IF NOT EXISTS leaves an existing table as it is.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BookSummaryMigration extends Migration {
    public BookSummaryMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS book_summary (\n    book_path TEXT NOT NULL PRIMARY KEY,\n    book_title TEXT NOT NULL,\n    summary_text TEXT NOT NULL,\n    created_at INTEGER NOT NULL\n)");
    }
}
