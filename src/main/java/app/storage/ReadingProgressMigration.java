/*
 * Room migration that adds reading_progress, one row per file path, holding a chapter index, a
 * scroll offset that defaults to 0, and an update time. Because file_path is the primary key,
 * saving progress for the same file targets a single row.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ReadingProgressMigration extends Migration {
    public ReadingProgressMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS reading_progress (\n    file_path TEXT NOT NULL PRIMARY KEY,\n    chapter_index INTEGER NOT NULL,\n    scroll_y INTEGER NOT NULL DEFAULT 0,\n    updated_at INTEGER NOT NULL\n)");
    }
}
