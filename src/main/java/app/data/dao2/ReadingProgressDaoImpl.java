/*
 * Implements ReadingProgressDao over Room, keyed by file path. Each method wraps one database
 * action and hands it to DBUtil.performSuspending. get runs read-only with no transaction, while
 * upsert and deleteByFilePath run writable inside a transaction. The two write methods return the
 * suspension marker as is so the caller's coroutine suspends, and map any finished result to Unit.
 */
package app.data.dao2;

import androidx.room.RoomDatabase;
import cn.dalvator.sustream.data.reader.ReadingProgress;
import cn.dalvator.sustream.data.reader.ReadingProgressDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import androidx.room.util.DBUtil;
import app.data.dao.InsertionAdapter;
import app.index.DatabaseQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.ui.screen.ActionDispatcher;

public final class ReadingProgressDaoImpl implements ReadingProgressDao {
    public final RoomDatabase database;
    public final InsertionAdapter __insertionAdapterOfReadingProgress;

    public ReadingProgressDaoImpl(SuStreamDatabase_Impl db) {
        this.database = db;
        this.__insertionAdapterOfReadingProgress = new InsertionAdapter(18);
    }

    @Override
    public Object upsert(ReadingProgress progress, Continuation<? super Unit> continuation) {
        // The action with code 28 carries this DAO and the progress record into the transaction
        // block.
        Object result = DBUtil.performSuspending(this.database, false, true, new ActionDispatcher(28, this, progress), (Continuation) continuation);
        // This identity comparison passes the suspension marker straight through and swaps any
        // completed result for Unit, as the method's Unit return type requires.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object get(final String filePath, Continuation<? super ReadingProgress> continuation) {
        // Query code 22 binds the path. The block's result, or the suspension marker, is returned
        // unchanged for the caller to use as a ReadingProgress.
        DatabaseQuery databaseQuery = new DatabaseQuery(filePath, 22);
        return DBUtil.performSuspending(this.database, true, false, databaseQuery, (Continuation) continuation);
    }

    @Override
    public Object deleteByFilePath(final String filePath, Continuation<? super Unit> continuation) {
        // Delete code 21 binds the path inside a writable transaction, with its result mapped to
        // Unit like upsert.
        Object result = DBUtil.performSuspending(this.database, false, true, new DatabaseQuery(filePath, 21), (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
