/*
 * Implements BookSummaryDao over Room, keyed by book path. Each method wraps one database action
 * and hands it to DBUtil.performSuspending. The lookup runs read-only with no transaction, while
 * upsert and delete run writable inside a transaction. Writes turn a finished result into Unit but
 * return the suspension marker untouched, so the calling coroutine can suspend and resume.
 */
package app.data.dao2;

import androidx.room.RoomDatabase;
import cn.dalvator.sustream.data.reader.BookSummary;
import cn.dalvator.sustream.data.reader.BookSummaryDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import androidx.room.util.DBUtil;
import app.data.dao.InsertionAdapter;
import app.index.DatabaseQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.ui.screen.ActionDispatcher;

public final class BookSummaryDaoImpl implements BookSummaryDao {
    public final RoomDatabase database;
    public final InsertionAdapter __insertionAdapterOfBookSummary;

    public BookSummaryDaoImpl(SuStreamDatabase_Impl db) {
        this.database = db;
        this.__insertionAdapterOfBookSummary = new InsertionAdapter(17);
    }

    @Override
    public Object upsert(BookSummary summary, Continuation<? super Unit> continuation) {
        // The action with code 27 carries this DAO and the summary into the transaction block.
        Object result = DBUtil.performSuspending(this.database, false, true, new ActionDispatcher(27, this, summary), (Continuation) continuation);
        // This is an identity check against the suspension marker: if the block suspended, the
        // marker goes back to the caller; any completed value is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getByBookPath(final String bookPath, Continuation<? super BookSummary> continuation) {
        // Query code 19 binds the given path. Whatever the block yields, or the suspension marker,
        // is returned without conversion.
        DatabaseQuery databaseQuery = new DatabaseQuery(bookPath, 19);
        return DBUtil.performSuspending(this.database, true, false, databaseQuery, (Continuation) continuation);
    }

    @Override
    public Object deleteByBookPath(final String bookPath, Continuation<? super Unit> continuation) {
        // Delete code 20 binds the path and follows the same write pattern as upsert: a writable
        // transaction, with the result mapped to Unit.
        Object result = DBUtil.performSuspending(this.database, false, true, new DatabaseQuery(bookPath, 20), (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
