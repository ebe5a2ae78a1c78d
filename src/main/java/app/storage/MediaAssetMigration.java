/*
 * Room migration that adds the media indexing schema. It creates media_asset rows for files,
 * media_embedding vectors per asset and model, similarity_group and similarity_member for grouped
 * assets, and standalone cleanup_suggestion rows. Embedding and member rows reference their
 * parents with ON DELETE CASCADE, so deleting a parent removes them when SQLite foreign-key
 * enforcement is on. Each table is created before its indexes and before any table that references
 * it.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MediaAssetMigration extends Migration {
    public MediaAssetMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        // Defaults for width, height, bucket, both flags, index_state 'PENDING', last_indexed_at
        // and change_token let inserts omit them, so a new asset inserted without an index_state
        // is stored as PENDING.
        db.execSQL("CREATE TABLE IF NOT EXISTS media_asset (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    path TEXT NOT NULL,\n    mime_type TEXT NOT NULL,\n    size INTEGER NOT NULL,\n    width INTEGER NOT NULL DEFAULT 0,\n    height INTEGER NOT NULL DEFAULT 0,\n    modified_at INTEGER NOT NULL,\n    bucket TEXT NOT NULL DEFAULT '',\n    is_screenshot INTEGER NOT NULL DEFAULT 0,\n    is_hidden INTEGER NOT NULL DEFAULT 0,\n    index_state TEXT NOT NULL DEFAULT 'PENDING',\n    last_indexed_at INTEGER NOT NULL DEFAULT 0,\n    change_token TEXT NOT NULL DEFAULT ''\n)");
        // The unique path index allows one row per file; inserting the same path twice fails
        // unless the insert names a conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_media_asset_path ON media_asset (path)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_media_asset_index_state ON media_asset (index_state)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_media_asset_bucket ON media_asset (bucket)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_media_asset_modified_at ON media_asset (modified_at)");
        // quantized defaults to 1; norm and dimensions have no defaults and must be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS media_embedding (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    asset_id INTEGER NOT NULL,\n    model_id TEXT NOT NULL,\n    vector_blob BLOB NOT NULL,\n    dimensions INTEGER NOT NULL,\n    quantized INTEGER NOT NULL DEFAULT 1,\n    norm REAL NOT NULL,\n    created_at INTEGER NOT NULL,\n    FOREIGN KEY (asset_id) REFERENCES media_asset(id) ON DELETE CASCADE\n)");
        // Allows one embedding per asset and model; MediaChunkMigration later drops this index for
        // one that adds chunk_index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_media_embedding_asset_id_model_id ON media_embedding (asset_id, model_id)");
        // A separate single-column index on asset_id serves lookups by asset and the cascade
        // deletes from media_asset.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_media_embedding_asset_id ON media_embedding (asset_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS similarity_group (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    group_type TEXT NOT NULL,\n    anchor_asset_id INTEGER NOT NULL,\n    score_summary REAL NOT NULL,\n    created_at INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_similarity_group_group_type ON similarity_group (group_type)");
        // Deleting either the group or the asset cascades to the member row.
        db.execSQL("CREATE TABLE IF NOT EXISTS similarity_member (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    group_id INTEGER NOT NULL,\n    asset_id INTEGER NOT NULL,\n    score_to_anchor REAL NOT NULL,\n    is_recommended_keep INTEGER NOT NULL DEFAULT 0,\n    FOREIGN KEY (group_id) REFERENCES similarity_group(id) ON DELETE CASCADE,\n    FOREIGN KEY (asset_id) REFERENCES media_asset(id) ON DELETE CASCADE\n)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_similarity_member_group_id ON similarity_member (group_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_similarity_member_asset_id ON similarity_member (asset_id)");
        // An asset can appear at most once in a given group.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_similarity_member_group_id_asset_id ON similarity_member (group_id, asset_id)");
        // cleanup_suggestion has no foreign keys; payload_json defaults to an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS cleanup_suggestion (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    suggestion_type TEXT NOT NULL,\n    title TEXT NOT NULL,\n    reason TEXT NOT NULL,\n    risk_level TEXT NOT NULL,\n    confidence REAL NOT NULL,\n    reclaimable_size INTEGER NOT NULL,\n    payload_json TEXT NOT NULL DEFAULT '',\n    created_at INTEGER NOT NULL\n)");
    }
}
