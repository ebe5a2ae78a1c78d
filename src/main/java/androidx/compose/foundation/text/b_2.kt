/*
 * Runs one of the app's SQL statements that take a single Long parameter on a Room
 * SQLiteConnection and returns its result as Any?. invoke chooses the SQL by kind and passes it to
 * exec, count or rows; each of these prepares the statement, binds arg as parameter 1, steps it
 * and closes it through use. The companion's mappers turn the current row into an entity by column
 * name, and AssetModelTask also uses embedding. Callers must cast the result to the type their
 * kind yields.
 */
package androidx.compose.foundation.text

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.storage.TaskStatus
import app.ui.ClipboardOperation
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.ai.SimilarityMember
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterMember
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.transfer.TransferTask

/**
 * The app's Room query blocks that bind one Long (an id or a time in ms) as parameter 1; [kind]
 * picks the query. The input is the SQLiteConnection the DAO's performSuspending hands over.
 */
class b_2(private val arg: Long, private val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Single-row kinds return the first mapped row or null, list kinds return an empty list when
     * nothing matches, count kinds return an Int and exec kinds return Unit; any kind not listed,
     * 1 and 2 included, runs the storage_snapshots query.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> rows(connection, "SELECT * FROM transfer_tasks WHERE id = ?", ::transferTask).firstOrNull()
        // Kinds 3 and 4 share one filter, indexed images whose last_indexed_at is strictly after
        // arg, so kind 3 lists the same ids that kind 4 counts.
        3 -> longs(connection, "SELECT id FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' AND last_indexed_at > ?")
        4 -> count(connection, "SELECT COUNT(*) FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' AND last_indexed_at > ?")
        5 -> rows(connection, "SELECT * FROM media_asset WHERE id = ?", ::asset).firstOrNull()
        6 -> exec(connection, "DELETE FROM media_embedding WHERE asset_id = ?")
        7 -> exec(connection, "DELETE FROM similarity_group WHERE id = ?")
        8 -> rows(connection, "SELECT * FROM similarity_group WHERE id = ?", ::group).firstOrNull()
        9 -> longs(connection, "SELECT group_id FROM similarity_member WHERE asset_id = ?")
        10 -> rows(connection, "SELECT * FROM similarity_member WHERE asset_id = ?", ::member)
        11 -> exec(connection, "UPDATE similarity_member SET is_recommended_keep = 0 WHERE group_id = ?")
        12 -> count(connection, "SELECT COUNT(*) FROM similarity_member WHERE group_id = ?")
        13 -> exec(connection, "DELETE FROM similarity_member WHERE group_id = ?")
        // LIMIT 1 stops at the first member marked to keep; the is_recommended_keep flag is stored
        // as an integer, with 1 for true.
        14 -> rows(connection, "SELECT * FROM similarity_member WHERE group_id = ? AND is_recommended_keep = 1 LIMIT 1", ::member).firstOrNull()
        15 -> exec(connection, "DELETE FROM similarity_member WHERE asset_id = ?")
        16 -> rows(connection, "SELECT * FROM similarity_member WHERE group_id = ? ORDER BY score_to_anchor DESC", ::member)
        17 -> rows(connection, "SELECT * FROM smart_cluster WHERE parent_cluster_id = ? ORDER BY image_count DESC", ::cluster)
        18 -> rows(connection, "SELECT * FROM smart_cluster WHERE id = ?", ::cluster).firstOrNull()
        19 -> exec(connection, "DELETE FROM smart_cluster_member WHERE cluster_id = ?")
        20 -> rows(connection, "SELECT * FROM smart_cluster_member WHERE cluster_id = ?", ::clusterMember)
        21 -> count(connection, "SELECT COUNT(*) FROM smart_cluster_member WHERE cluster_id = ?")
        // Kinds 22 and 23 and the default include rows stamped exactly at arg, since they compare
        // with >=.
        22 -> rows(connection, "SELECT * FROM cleaner_history WHERE timestamp >= ? ORDER BY timestamp ASC", ::history)
        // COALESCE turns the SUM over an empty window from NULL into 0, so no history after arg
        // gives 0L rather than a null read.
        23 -> connection.prepare("SELECT COALESCE(SUM(freedSpace), 0) FROM cleaner_history WHERE timestamp >= ?").use {
            it.bindLong(1, arg)
            if (it.step()) it.getLong(0) else 0L
        }
        else -> rows(connection, "SELECT * FROM storage_snapshots WHERE timestamp >= ? ORDER BY timestamp ASC", ::snapshot)
    }

    /**
     * One step runs the UPDATE or DELETE; the number of rows it touched is not reported, only
     * Unit.
     */
    private fun exec(connection: SQLiteConnection, sql: String) = connection.prepare(sql).use {
        it.bindLong(1, arg)
        it.step()
        Unit
    }

    /**
     * COUNT(*) yields one row even when nothing matches, so a count of 0 comes from that row, and
     * the fallback 0 covers a statement that returns no row; the Long is narrowed to Int.
     */
    private fun count(connection: SQLiteConnection, sql: String) = connection.prepare(sql).use {
        it.bindLong(1, arg)
        if (it.step()) it.getLong(0).toInt() else 0
    }

    private fun longs(connection: SQLiteConnection, sql: String) = rows(connection, sql) { it.getLong(0) }

    /**
     * Steps until no row is left and maps each row with read while the statement is positioned on
     * it; use closes the statement even if read throws.
     */
    private fun <T> rows(connection: SQLiteConnection, sql: String, read: (SQLiteStatement) -> T): List<T> =
        connection.prepare(sql).use {
            it.bindLong(1, arg)
            val list = ArrayList<T>()
            while (it.step()) list.add(read(it))
            list
        }

    companion object {
        /**
         * Each helper looks the column up by name on every call, and Room's getColumnIndexOrThrow
         * throws when the result lacks that column.
         */
        private fun SQLiteStatement.long(name: String) = getLong(getColumnIndexOrThrow(this, name))
        private fun SQLiteStatement.text(name: String) = getText(getColumnIndexOrThrow(this, name))
        /**
         * REAL columns are read as double and narrowed to Float.
         */
        private fun SQLiteStatement.float(name: String) = getDouble(getColumnIndexOrThrow(this, name)).toFloat()

        /**
         * Flags stored as integers map to true for any non-zero value, which fits the 1 or 0 that
         * InsertionAdapter writes.
         */
        fun asset(s: SQLiteStatement) = MediaAsset(
            s.long("id"), s.text("path"), s.text("mime_type"), s.long("size"), s.long("width").toInt(),
            s.long("height").toInt(), s.long("modified_at"), s.text("bucket"), s.long("is_screenshot") != 0L,
            s.long("is_hidden") != 0L, s.text("index_state"), s.long("last_indexed_at"), s.text("change_token")
        )

        fun group(s: SQLiteStatement) = SimilarityGroup(
            s.long("id"), s.text("group_type"), s.long("anchor_asset_id"), s.float("score_summary"), s.long("created_at")
        )

        fun member(s: SQLiteStatement) = SimilarityMember(
            s.long("id"), s.long("group_id"), s.long("asset_id"), s.float("score_to_anchor"), s.long("is_recommended_keep") != 0L
        )

        fun cluster(s: SQLiteStatement): SmartCluster {
            // A NULL parent_cluster_id is checked with isNull first, so it becomes null rather
            // than 0.
            val parent = getColumnIndexOrThrow(s, "parent_cluster_id")
            return SmartCluster(
                s.long("id"), s.text("label_zh"), s.text("label_en"), if (s.isNull(parent)) null else s.getLong(parent),
                s.getBlob(getColumnIndexOrThrow(s, "centroid_blob")), s.float("label_confidence"), s.long("image_count").toInt(),
                s.long("cover_asset_id"), s.long("created_at"), s.long("updated_at")
            )
        }

        fun embedding(s: SQLiteStatement): MediaEmbedding {
            val chunkText = getColumnIndexOrThrow(s, "chunk_text")
            return MediaEmbedding(
                s.long("id"), s.long("asset_id"), s.text("model_id"), s.getBlob(getColumnIndexOrThrow(s, "vector_blob")),
                s.long("dimensions").toInt(), s.long("quantized") != 0L, s.float("norm"), s.long("chunk_index").toInt(),
                if (s.isNull(chunkText)) null else s.getText(chunkText), s.long("created_at")
            )
        }

        /**
         * operation and status are stored as enum names, and valueOf throws
         * IllegalArgumentException for a name that matches no constant.
         */
        fun transferTask(s: SQLiteStatement): TransferTask {
            val error = getColumnIndexOrThrow(s, "errorMessage")
            return TransferTask(
                s.long("id"), s.text("sourcePath"), s.text("targetDirPath"), ClipboardOperation.valueOf(s.text("operation")),
                TaskStatus.valueOf(s.text("status")), s.long("bytesTransferred"), s.long("totalBytes"),
                if (s.isNull(error)) null else s.getText(error), s.long("createdAt"), s.long("updatedAt")
            )
        }

        fun clusterMember(s: SQLiteStatement) = SmartClusterMember(s.long("id"), s.long("cluster_id"), s.long("asset_id"))

        fun history(s: SQLiteStatement) = CleanerHistoryEntry(
            s.long("id"), s.text("source"), s.long("freedSpace"), s.long("successCount").toInt(),
            s.long("failedCount").toInt(), s.text("categorySummary"), s.long("timestamp")
        )

        fun snapshot(s: SQLiteStatement) = StorageSnapshot(
            s.long("id"), s.long("totalSpace"), s.long("usedSpace"), s.long("availableSpace"), s.long("timestamp")
        )
    }
}
