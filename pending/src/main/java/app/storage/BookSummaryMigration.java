package app.storage;

import app.migration.Migration;
import app.sqlite.SupportDatabase;

/**
 * One summary per book_path, since the path is the primary key.
 */
public final class BookSummaryMigration extends Migration {
    public BookSummaryMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // app.migration.Migration
    public final void migrate(SupportDatabase db) {
        db.execSql("CREATE TABLE IF NOT EXISTS book_summary (\n    book_path TEXT NOT NULL PRIMARY KEY,\n    book_title TEXT NOT NULL,\n    summary_text TEXT NOT NULL,\n    created_at INTEGER NOT NULL\n)");
    }
}
