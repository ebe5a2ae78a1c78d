/*
 * Room data access for storage snapshots: the two reads run read-only without a transaction and
 * insert runs writable inside one, all through DBUtil.performSuspending on the caller's
 * continuation.
 */
package app.cleaner;

import androidx.room.RoomDatabase;

import kotlin.Unit;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import app.data.dao.DatabaseQuery;
import app.data.dao.InsertionAdapter;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.ui.screen.ActionDispatcher;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

public final class StorageSnapshotDao_Impl implements cn.dalvator.sustream.data.cleaner.StorageSnapshotDao {
    public final RoomDatabase __db;
    public final InsertionAdapter __insertionAdapterOfStorageSnapshot;

    public StorageSnapshotDao_Impl(SuStreamDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfStorageSnapshot = new InsertionAdapter(16);
    }

    @Override // cn.dalvator.sustream.data.cleaner.StorageSnapshotDao
    public Object getRecent(int limit, Continuation continuation) {
        // The limit is forwarded as is; zero or negative values are not filtered here.
        DatabaseQuery romSQLiteQuery = new DatabaseQuery(limit, 3);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.StorageSnapshotDao
    public Object getSince(long startMs, Continuation continuation) {
        androidx.compose.foundation.text.b_2 romSQLiteQuery = new androidx.compose.foundation.text.b_2(startMs, 24);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.StorageSnapshotDao
    public Object insert(final cn.dalvator.sustream.data.cleaner.StorageSnapshot storageSnapshot, Continuation continuation) {
        // This DAO and the snapshot go into the block that Room runs in the transaction.
        ActionDispatcher romSQLiteQuery = new ActionDispatcher(25, this, storageSnapshot);
        Object objPerformSuspending = DBUtil.performSuspending(this.__db, false, true, romSQLiteQuery, (Continuation) continuation);
        // A suspension marker is returned as is so the caller suspends; a finished result
        // collapses to Unit.
        if (objPerformSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objPerformSuspending;
        }
        return Unit.INSTANCE;
    }
}
