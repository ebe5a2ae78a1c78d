/*
 * Runs transfer task reads and writes through Room's DBUtil.performSuspending and exposes a
 * table-backed query with FlowUtil.createFlow, always on the database given to the constructor.
 * The work of each call is in the TransferAction, b_2 or ClusterRepository object handed over;
 * this class only chooses the read-only and transaction flags and passes the continuation along.
 */
package storage;

import androidx.compose.foundation.text.b_2;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.data.dao.InsertionAdapter;
import app.data.dao.UpdateAdapter;
import app.index.ClusterRepository;
import app.storage.TransferAction;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import cn.dalvator.sustream.data.transfer.TransferTask;
import cn.dalvator.sustream.data.transfer.TransferTaskDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

/** Room DAO over transfer_tasks; the active tasks are observed as a Flow. */
public final class TransferTaskDaoImpl implements TransferTaskDao {
    public final RoomDatabase __db;
    public final InsertionAdapter __insertionAdapterOfTransferTask = new InsertionAdapter(19);
    public final UpdateAdapter __updateAdapterOfTransferTask = new UpdateAdapter(3);

    public TransferTaskDaoImpl(SuStreamDatabase_Impl database) {
        this.__db = database;
    }

    @Override
    public Object insert(TransferTask task, Continuation<? super Long> continuation) {
        // Runs as a write (not read-only) inside a transaction; the Long result comes back through
        // the continuation.
        return DBUtil.performSuspending(__db, false, true, new TransferAction(this, task, 1), (Continuation) continuation);
    }

    @Override
    public Object update(TransferTask task, Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(__db, false, true, new TransferAction(this, task, 0), (Continuation) continuation);
        // When the work suspends, the COROUTINE_SUSPENDED marker must go back to the caller
        // unchanged so the caller resumes later; otherwise the call has already finished and its
        // result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Flow getActiveTasks() {
        // The flow is tied to the transfer_tasks table, so Room runs the query again whenever that
        // table changes, including through insert, update or cleanupFinished.
        return FlowUtil.createFlow(__db, false, new String[]{"transfer_tasks"}, new ClusterRepository(this));
    }

    @Override
    public Object getById(long id, Continuation<? super TransferTask> continuation) {
        // Read-only and outside a transaction, unlike the writes.
        return DBUtil.performSuspending(__db, true, false, new b_2(id, 0), (Continuation) continuation);
    }

    @Override
    public Object cleanupFinished(Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(__db, false, true, new ClusterRepository(21), (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
