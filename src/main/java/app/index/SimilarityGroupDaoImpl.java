/*
 * Implements SimilarityGroupDao by wrapping each query or write in a task object and running it
 * through DBUtil.performSuspending on the shared Room database. Reads run read-only outside a
 * transaction and return the block's result. Deletes run in a write transaction and return
 * Unit.INSTANCE once complete, or the COROUTINE_SUSPENDED marker while suspended. insert hands
 * back its block's result directly.
 */
package app.index;

import cn.dalvator.sustream.data.ai.SimilarityGroup;
import cn.dalvator.sustream.data.ai.SimilarityGroupDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

import app.ui.screen.ActionDispatcher;
import app.data.dao.InsertionAdapter;
import app.data.dao.AssetQueryTask;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.room.RoomDatabase;

import java.util.List;

public final class SimilarityGroupDaoImpl implements SimilarityGroupDao {
    public final RoomDatabase database;
    public final InsertionAdapter helper;

    public SimilarityGroupDaoImpl(SuStreamDatabase_Impl database) {
        this.database = database;
        this.helper = new InsertionAdapter(11);
    }

    @Override
    public Object countByType(String groupType, Continuation<? super Integer> continuation) {
        DatabaseQuery query = new DatabaseQuery(groupType, 17);
        // The count is returned as is, with no mapping; while the query is pending the result is
        // the suspend marker.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        AssetQueryTask query = new AssetQueryTask(27);
        // The write transaction's result is discarded. Only the suspend marker is passed through,
        // so the caller waits until the delete completes.
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(id, 7);
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        // Same pattern as deleteAll, with the group id as the only input.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteByType(String groupType, Continuation<? super Unit> continuation) {
        DatabaseQuery query = new DatabaseQuery(groupType, 16);
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getAll(Continuation<? super List<SimilarityGroup>> continuation) {
        AssetQueryTask query = new AssetQueryTask(26);
        // Read-only call with no transaction. The list comes straight from the block, or the
        // suspend marker while the query is pending.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super SimilarityGroup> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(id, 8);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getByType(String groupType, Continuation<? super List<SimilarityGroup>> continuation) {
        DatabaseQuery query = new DatabaseQuery(groupType, 15);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object insert(SimilarityGroup group, Continuation<? super Long> continuation) {
        ActionDispatcher action = new ActionDispatcher(18, this, group);
        // Runs in a write transaction, and its Long result goes back to the caller unmapped.
        return DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
    }
}
