/*
 * Declares the app's Room database, whose concrete subclass Room generates to implement each
 * abstract DAO getter. Six migration constants carry the schema from version 1 up to 7, one
 * version per step. getInstance hands out the database through the Companion provider.
 */
package cn.dalvator.sustream.data.transfer;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.RoomDatabase;

import cn.dalvator.sustream.data.ai.CleanupSuggestionDao;
import cn.dalvator.sustream.data.ai.ClusteringSessionDao;
import cn.dalvator.sustream.data.ai.MediaAssetDao;
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao;
import cn.dalvator.sustream.data.ai.SimilarityGroupDao;
import cn.dalvator.sustream.data.ai.SimilarityMemberDao;
import cn.dalvator.sustream.data.ai.SmartClusterDao;
import cn.dalvator.sustream.data.ai.SmartClusterMemberDao;
import cn.dalvator.sustream.data.cleaner.CleanerHistoryDao;
import cn.dalvator.sustream.data.cleaner.StorageSnapshotDao;
import cn.dalvator.sustream.data.reader.BookSummaryDao;
import cn.dalvator.sustream.data.reader.ReadingProgressDao;

import app.storage.CleanerHistoryMigration;
import app.storage.MediaAssetMigration;
import app.storage.ReadingProgressMigration;
import app.storage.MediaChunkMigration;
import app.storage.SmartClusterMigration;
import app.storage.BookSummaryMigration;
import app.storage.DatabaseProvider;

@StabilityInferred(parameters = 0)
public abstract class SuStreamDatabase extends RoomDatabase {
    public static final int $stable = 8;

    /**
     * Room's generated subclass implements each of these getters, so callers obtain DAOs only
     * through a database instance.
     */
    public abstract TransferTaskDao transferTaskDao();

    public abstract StorageSnapshotDao storageSnapshotDao();

    public abstract CleanerHistoryDao cleanerHistoryDao();

    public abstract ReadingProgressDao readingProgressDao();

    public abstract MediaAssetDao mediaAssetDao();

    public abstract MediaEmbeddingDao mediaEmbeddingDao();

    public abstract ClusteringSessionDao clusteringSessionDao();

    public abstract SimilarityGroupDao similarityGroupDao();

    public abstract SimilarityMemberDao similarityMemberDao();

    public abstract CleanupSuggestionDao cleanupSuggestionDao();

    public abstract SmartClusterDao smartClusterDao();

    public abstract SmartClusterMemberDao smartClusterMemberDao();

    public abstract BookSummaryDao bookSummaryDao();

    /**
     * Holds the creation logic, and getInstance below forwards to it.
     */
    public static final DatabaseProvider Companion = new DatabaseProvider();

    /**
     * Each migration moves exactly one version, from its first argument to its second, so the six
     * form an unbroken chain from 1 to 7. A new schema version needs one more step starting at 7.
     */
    public static final CleanerHistoryMigration MIGRATION_1_2 = new CleanerHistoryMigration(1, 2);

    public static final MediaAssetMigration MIGRATION_2_3 = new MediaAssetMigration(2, 3);

    public static final ReadingProgressMigration MIGRATION_3_4 = new ReadingProgressMigration(3, 4);

    public static final MediaChunkMigration MIGRATION_4_5 = new MediaChunkMigration(4, 5);

    public static final SmartClusterMigration MIGRATION_5_6 = new SmartClusterMigration(5, 6);

    public static final BookSummaryMigration MIGRATION_6_7 = new BookSummaryMigration(6, 7);

    /**
     * volatile makes a write to this field by one thread visible to other threads that read it
     * without a lock.
     */
    public static volatile SuStreamDatabase INSTANCE;

    /**
     * Static entry point, so Java callers need not reach through Companion, and the Context is
     * passed along unchanged.
     */
    public static SuStreamDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }
}
