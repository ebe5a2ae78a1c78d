/*
 * Runs an embedding statement keyed by asset id and model id: kind 3 returns the first matching
 * row mapped by b_2.embedding, or null, and any other kind deletes the matching rows and returns
 * Unit.
 */
package app.data.dao

import androidx.compose.foundation.text.b_2
import androidx.sqlite.SQLiteConnection

/** The embedding blocks keyed by one asset and one model: kind 3 reads the row, kind 4 deletes it. */
class AssetModelTask(private val kind: Int, private val modelId: String, private val assetId: Long) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = if (kind == 3) "SELECT * FROM media_embedding WHERE asset_id = ? AND model_id = ? LIMIT 1"
        else "DELETE FROM media_embedding WHERE asset_id = ? AND model_id = ?"
        return connection.prepare(sql).use {
            it.bindLong(1, assetId)
            // Parameter 1 is the asset id and parameter 2 the model id, matching the placeholder
            // order of both statements.
            it.bindText(2, modelId)
            if (kind == 3) (if (it.step()) b_2.embedding(it) else null) else { it.step(); Unit }
        }
    }
}
