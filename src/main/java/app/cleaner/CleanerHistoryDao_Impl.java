/*
 * Room data access for cleaner history rows: each method builds a query object and passes it to
 * DBUtil.performSuspending with the database, so the work runs as a suspending call on the given
 * continuation. Reads pass read-only without a transaction, while insert passes writable inside a
 * transaction.
 */
package app.cleaner;

import androidx.room.RoomDatabase;

import kotlin.Unit;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import app.data.dao.DatabaseQuery;
import app.data.dao.InsertionAdapter;
import app.index.ClusterRepository;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.ui.screen.ActionDispatcher;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

public final class CleanerHistoryDao_Impl implements cn.dalvator.sustream.data.cleaner.CleanerHistoryDao {
    public final RoomDatabase __db;
    public final InsertionAdapter __insertionAdapterOfCleanerHistoryEntry;

    public CleanerHistoryDao_Impl(SuStreamDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfCleanerHistoryEntry = new InsertionAdapter(15);
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object count(Continuation continuation) {
        // count and totalFreedAllTime take no arguments and differ only in the integer given to
        // the query object.
        ClusterRepository romSQLiteQuery = new ClusterRepository(1);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object getRecent(int limit, Continuation continuation) {
        // The limit goes to the query object unchanged; no range check is made here.
        DatabaseQuery romSQLiteQuery = new DatabaseQuery(limit, 2);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object getSince(long startMs, Continuation continuation) {
        // startMs is handed on as a long; getSince and totalFreedSince build the same query type
        // with different integers.
        androidx.compose.foundation.text.b_2 romSQLiteQuery = new androidx.compose.foundation.text.b_2(startMs, 22);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object insert(final cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry cleanerHistoryEntry, Continuation continuation) {
        // This DAO and the entry go into the block that Room runs in the writable transaction.
        ActionDispatcher romSQLiteQuery = new ActionDispatcher(24, this, cleanerHistoryEntry);
        Object objPerformSuspending = DBUtil.performSuspending(this.__db, false, true, romSQLiteQuery, (Continuation) continuation);
        // If Room suspends, the marker goes up so the caller's coroutine suspends too; otherwise
        // the block's result is dropped and Unit is returned, so insert yields no value.
        if (objPerformSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objPerformSuspending;
        }
        return Unit.INSTANCE;
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object totalFreedAllTime(Continuation continuation) {
        ClusterRepository romSQLiteQuery = new ClusterRepository(2);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }

    @Override // cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
    public Object totalFreedSince(long startMs, Continuation continuation) {
        androidx.compose.foundation.text.b_2 romSQLiteQuery = new androidx.compose.foundation.text.b_2(startMs, 23);
        return DBUtil.performSuspending(this.__db, true, false, romSQLiteQuery, (Continuation) continuation);
    }
}
