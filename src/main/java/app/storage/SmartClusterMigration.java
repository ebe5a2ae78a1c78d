/*
 * Room migration that creates the clustering schema. smart_cluster rows hold two label columns, a
 * centroid blob, a confidence, an image count and a cover asset. smart_cluster_member rows link
 * clusters to media_asset entries and cascade away when either side is deleted. clustering_session
 * rows record a start time, an optional completion time, counts and parameter JSON.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SmartClusterMigration extends Migration {
    public SmartClusterMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        // parent_cluster_id and cover_asset_id have no foreign keys, so deleting the referenced
        // row leaves their values pointing nowhere. parent_cluster_id alone may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS smart_cluster (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    label_zh TEXT NOT NULL,\n    label_en TEXT NOT NULL,\n    parent_cluster_id INTEGER,\n    centroid_blob BLOB NOT NULL,\n    label_confidence REAL NOT NULL,\n    image_count INTEGER NOT NULL,\n    cover_asset_id INTEGER NOT NULL,\n    created_at INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_smart_cluster_parent_cluster_id ON smart_cluster (parent_cluster_id)");
        // The label_zh index serves lookups by that label; label_en is not indexed.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_smart_cluster_label_zh ON smart_cluster (label_zh)");
        db.execSQL("CREATE TABLE IF NOT EXISTS smart_cluster_member (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    cluster_id INTEGER NOT NULL,\n    asset_id INTEGER NOT NULL,\n    FOREIGN KEY (cluster_id) REFERENCES smart_cluster(id) ON DELETE CASCADE,\n    FOREIGN KEY (asset_id) REFERENCES media_asset(id) ON DELETE CASCADE\n)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_smart_cluster_member_cluster_id ON smart_cluster_member (cluster_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_smart_cluster_member_asset_id ON smart_cluster_member (asset_id)");
        // Each asset can join a given cluster at most once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_smart_cluster_member_cluster_id_asset_id ON smart_cluster_member (cluster_id, asset_id)");
        // completed_at is the only nullable time column; total_clusters and params_json have
        // defaults that inserts may omit.
        db.execSQL("CREATE TABLE IF NOT EXISTS clustering_session (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    started_at INTEGER NOT NULL,\n    completed_at INTEGER,\n    total_images INTEGER NOT NULL,\n    total_clusters INTEGER NOT NULL DEFAULT 0,\n    params_json TEXT NOT NULL DEFAULT ''\n)");
    }
}
