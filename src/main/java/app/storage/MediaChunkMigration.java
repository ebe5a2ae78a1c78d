/*
 * Room migration that lets one asset have several embeddings per model, one per chunk. Existing
 * rows get chunk_index 0 and a null chunk_text, and uniqueness widens from (asset, model) to
 * (asset, model, chunk_index).
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MediaChunkMigration extends Migration {
    public MediaChunkMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE media_embedding ADD COLUMN chunk_index INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE media_embedding ADD COLUMN chunk_text TEXT DEFAULT NULL");
        // The old unique index must be dropped first; otherwise a second chunk for the same asset
        // and model would violate it.
        db.execSQL("DROP INDEX IF EXISTS index_media_embedding_asset_id_model_id");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_media_embedding_asset_id_model_id_chunk_index ON media_embedding (asset_id, model_id, chunk_index)");
    }
}
