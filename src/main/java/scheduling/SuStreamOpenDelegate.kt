/*
 * Builds and checks the SQLite schema that Room opens at version 7. A new file gets the version-1
 * transfer_tasks table, then every migration in version order, then Room's master row. Dropping
 * and validation both work from the TABLES map, so that map is the one list of tables they cover.
 * Each open turns on foreign keys and hands the connection to the database's invalidation tracker.
 */
package scheduling

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl

/**
 * Room's open delegate for SuStreamDatabase version 7. A new database gets the version-1 table and
 * then every migration's statements, so a fresh install and an upgraded file have one schema; on
 * open the schema is checked against the columns each DAO reads.
 */
class SuStreamOpenDelegate(private val database: SuStreamDatabase_Impl) :
    RoomOpenDelegate(7, IDENTITY_HASH, IDENTITY_HASH) {

    /**
     * Room calls this for a new database. The SQL here is only the version-1 table, so anything
     * added after version 1 has to come from the migration list below.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS transfer_tasks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "sourcePath TEXT NOT NULL, targetDirPath TEXT NOT NULL, operation TEXT NOT NULL, status TEXT NOT NULL, " +
                "bytesTransferred INTEGER NOT NULL, totalBytes INTEGER NOT NULL, errorMessage TEXT, " +
                "createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL)"
        )
        // The order is required, because each migration's statements assume the schema the one
        // before it left.
        listOf(
            SuStreamDatabase.MIGRATION_1_2, SuStreamDatabase.MIGRATION_2_3, SuStreamDatabase.MIGRATION_3_4,
            SuStreamDatabase.MIGRATION_4_5, SuStreamDatabase.MIGRATION_5_6, SuStreamDatabase.MIGRATION_6_7
        ).forEach { it.migrate(connection) }
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Using row id 42 with INSERT OR REPLACE keeps a single row however often this runs. The
        // value is the same constant the constructor receives as both hashes.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only tables named in TABLES are dropped, so room_master_table stays in place.
        TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS $it") }
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps foreign-key enforcement per connection and off by default, so it is
        // switched on at every open.
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Only column names are compared, as sets. Column order, types, nullability and indices are
     * not looked at.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // mapOf keeps insertion order, so tables are checked in the order listed and only the
        // first mismatch is reported.
        for ((table, columns) in TABLES) {
            val found = TableInfo.read(connection, table).columns.keys
            // For example, a storage_snapshots table with an extra column reads six names against
            // the five listed. The sets differ and validation fails naming storage_snapshots; a
            // missing column fails the same way.
            if (found != columns.toSet()) {
                return ValidationResult(false, "$table(SuStreamDatabase).\n Expected:\n$columns\n Found:\n$found")
            }
        }
        return ValidationResult(true, null)
    }

    companion object {
        private const val IDENTITY_HASH = "sustream_database_7"

        /**
         * A column added by a new migration needs the same exact SQL name here, such as mime_type,
         * or the next open fails validation.
         */
        private val TABLES = mapOf(
            "transfer_tasks" to listOf("id", "sourcePath", "targetDirPath", "operation", "status",
                "bytesTransferred", "totalBytes", "errorMessage", "createdAt", "updatedAt"),
            "cleaner_history" to listOf("id", "source", "freedSpace", "successCount", "failedCount",
                "categorySummary", "timestamp"),
            "storage_snapshots" to listOf("id", "totalSpace", "usedSpace", "availableSpace", "timestamp"),
            "media_asset" to listOf("id", "path", "mime_type", "size", "width", "height", "modified_at", "bucket",
                "is_screenshot", "is_hidden", "index_state", "last_indexed_at", "change_token"),
            "media_embedding" to listOf("id", "asset_id", "model_id", "vector_blob", "dimensions", "quantized", "norm",
                "created_at", "chunk_index", "chunk_text"),
            "similarity_group" to listOf("id", "group_type", "anchor_asset_id", "score_summary", "created_at"),
            "similarity_member" to listOf("id", "group_id", "asset_id", "score_to_anchor", "is_recommended_keep"),
            "cleanup_suggestion" to listOf("id", "suggestion_type", "title", "reason", "risk_level", "confidence",
                "reclaimable_size", "payload_json", "created_at"),
            "reading_progress" to listOf("file_path", "chapter_index", "scroll_y", "updated_at"),
            "smart_cluster" to listOf("id", "label_zh", "label_en", "parent_cluster_id", "centroid_blob",
                "label_confidence", "image_count", "cover_asset_id", "created_at", "updated_at"),
            "smart_cluster_member" to listOf("id", "cluster_id", "asset_id"),
            "clustering_session" to listOf("id", "started_at", "completed_at", "total_images", "total_clusters",
                "params_json"),
            "book_summary" to listOf("book_path", "book_title", "summary_text", "created_at")
        )
    }
}
