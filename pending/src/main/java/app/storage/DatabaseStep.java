package app.storage;

import app.function.Function0;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

/**
 * Lazy DAO factory; kind picks which DAO the database creates.
 */
public final class DatabaseStep implements Function0 {
    public final int kind;
    public final SuStreamDatabase_Impl database;

    public DatabaseStep(SuStreamDatabase_Impl database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // kind numbers are the contract with whoever builds these steps; renumbering silently
        // hands out the wrong DAO. Any kind outside 0 to 11, including negatives, yields the
        // similarity member DAO.
        switch (this.kind) {
            case 0:
                return SuStreamDatabase_Impl.newTransferTaskDao(database);
            case 1:
                return SuStreamDatabase_Impl.newCleanupSuggestionDao(database);
            case 2:
                return SuStreamDatabase_Impl.newReadingProgressDao(database);
            case 3:
                return SuStreamDatabase_Impl.newBookSummaryDao(database);
            case 4:
                return SuStreamDatabase_Impl.newSmartClusterDao(database);
            case 5:
                return SuStreamDatabase_Impl.newSmartClusterMemberDao(database);
            case 6:
                return SuStreamDatabase_Impl.newClusteringSessionDao(database);
            case 7:
                return SuStreamDatabase_Impl.newCleanerHistoryDao(database);
            case 8:
                return SuStreamDatabase_Impl.newStorageSnapshotDao(database);
            case 9:
                return SuStreamDatabase_Impl.newMediaAssetDao(database);
            case 10:
                return SuStreamDatabase_Impl.newMediaEmbeddingDao(database);
            case 11:
                return SuStreamDatabase_Impl.newSimilarityGroupDao(database);
            default:
                return SuStreamDatabase_Impl.newSimilarityMemberDao(database);
        }
    }
}
