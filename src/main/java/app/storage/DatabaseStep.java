/*
 * Factory lambda that creates a DAO implementation bound to the generated database. kind picks one
 * of thirteen DAOs: 0 through 11 are explicit, and any other value gives the similarity-member
 * DAO.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

public final class DatabaseStep implements Function0 {
    public final int kind;
    public final SuStreamDatabase_Impl database;

    public DatabaseStep(SuStreamDatabase_Impl database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Every call builds a new DAO object bound to the same database instance.
        switch (this.kind) {
            case 0:
                return new storage.TransferTaskDaoImpl(database);
            case 1:
                return new app.index.CleanupSuggestionDaoImpl(database);
            case 2:
                return new app.data.dao2.ReadingProgressDaoImpl(database);
            case 3:
                return new app.data.dao2.BookSummaryDaoImpl(database);
            case 4:
                return new app.index.SmartClusterDaoImpl(database);
            case 5:
                return new app.index.ClusterMemberDaoImpl(database);
            case 6:
                return new app.index.ClusteringSessionDaoImpl(database);
            case 7:
                return new app.cleaner.CleanerHistoryDao_Impl(database);
            case 8:
                return new app.cleaner.StorageSnapshotDao_Impl(database);
            case 9:
                return new app.index.MediaAssetDaoImpl(database);
            case 10:
                return new app.index.MediaEmbeddingDaoImpl(database);
            case 11:
                return new app.index.SimilarityGroupDaoImpl(database);
            // The default catches 12 and any out-of-range kind, so an unexpected kind quietly
            // yields this DAO.
            default:
                return new app.index.SimilarityMemberDaoImpl(database);
        }
    }
}
