/*
 * Builds and binds UPDATE statements for three tables, each matching a row on its id. The
 * constructor's kind fixes the SQL text, but bind picks its values from the entity's runtime type
 * alone, so a kind and the entities bound with it must name the same table. Value lists and
 * binding are shared with InsertionAdapter.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import cn.dalvator.sustream.data.ai.ClusteringSession
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.transfer.TransferTask

/** The update statements of the app's DAOs, matched on the primary key; [kind] picks the entity. */
class UpdateAdapter(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * Kind 1 gives the clustering session table and kind 3 the transfer tasks; every other value
     * falls through to the media asset table.
     */
    override fun createQuery(): String = when (kind) {
        1 -> "UPDATE OR ABORT clustering_session SET id = ?,started_at = ?,completed_at = ?,total_images = ?,total_clusters = ?,params_json = ? WHERE id = ?"
        3 -> "UPDATE OR ABORT transfer_tasks SET id = ?,sourcePath = ?,targetDirPath = ?,operation = ?,status = ?,bytesTransferred = ?,totalBytes = ?,errorMessage = ?,createdAt = ?,updatedAt = ? WHERE id = ?"
        else -> "UPDATE OR ABORT media_asset SET id = ?,path = ?,mime_type = ?,size = ?,width = ?,height = ?,modified_at = ?,bucket = ?,is_screenshot = ?,is_hidden = ?,index_state = ?,last_indexed_at = ?,change_token = ? WHERE id = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // Each list repeats the id at its end to fill the WHERE placeholder after the SET columns:
        // a session gives seven values for the seven placeholders of kind 1. Anything that is not
        // a session or a transfer task is cast to MediaAsset.
        val values = when (entity) {
            is ClusteringSession -> with(entity) { listOf(id, startedAt, completedAt, totalImages, totalClusters, paramsJson, id) }
            is TransferTask -> InsertionAdapter.transferTaskValues(entity) + entity.id
            else -> (entity as MediaAsset).let { InsertionAdapter.mediaAssetValues(it) + it.id }
        }
        InsertionAdapter.bindAll(statement, values)
    }
}
