/*
 * Room migration that creates two tables. cleaner_history holds one row per cleanup record, with
 * its source, freed space, success and failure counts, category summary and timestamp.
 * storage_snapshots holds total, used and available space with a timestamp.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CleanerHistoryMigration extends Migration {
    public CleanerHistoryMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cleaner_history (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    source TEXT NOT NULL,\n    freedSpace INTEGER NOT NULL,\n    successCount INTEGER NOT NULL,\n    failedCount INTEGER NOT NULL,\n    categorySummary TEXT NOT NULL,\n    timestamp INTEGER NOT NULL\n)");
        // Both statements use IF NOT EXISTS, so an already present table keeps its data and the
        // migration does not fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS storage_snapshots (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    totalSpace INTEGER NOT NULL,\n    usedSpace INTEGER NOT NULL,\n    availableSpace INTEGER NOT NULL,\n    timestamp INTEGER NOT NULL\n)");
    }
}
