/*
 * Implements SmartClusterMemberDao on a Room database by handing each query to
 * DBUtil.performSuspending as a block object. Reads (countByCluster, getByCluster) run read-only
 * outside a transaction and return the block's result. Writes (deleteAll, deleteByCluster,
 * insertAll) run writable inside a transaction and return Unit once done, or COROUTINE_SUSPENDED
 * while still pending.
 */
package app.index;

import androidx.room.RoomDatabase;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.data.dao.InsertionAdapter;
import app.ui.screen.ActionDispatcher;
import cn.dalvator.sustream.data.ai.SmartClusterMemberDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import java.util.List;

public final class ClusterMemberDaoImpl implements SmartClusterMemberDao {
    public final RoomDatabase database;
    public final InsertionAdapter memberInserter;

    /**
     * Rejects a null database with a NullPointerException before storing it.
     */
    public ClusterMemberDaoImpl(SuStreamDatabase_Impl suStreamDatabase_Impl) {
        suStreamDatabase_Impl.getClass();
        this.database = suStreamDatabase_Impl;
        this.memberInserter = new InsertionAdapter(14);
    }

    @Override
    public final Object countByCluster(long clusterId, Continuation continuation) {
        // Count, get and delete by cluster all use the same block class with clusterId; the three
        // blocks differ only in their second argument.
        final androidx.compose.foundation.text.b_2 block = new androidx.compose.foundation.text.b_2(clusterId, 21);
        return DBUtil.performSuspending(this.database, true, false, block, (Continuation) continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        ClusterRepository block = new ClusterRepository(0);
        // A suspended marker is passed up untouched so the caller waits; any finished result is
        // replaced by Unit, since deletes report nothing.
        Object outcome = DBUtil.performSuspending(this.database, false, true, block, (Continuation) continuation);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }

    @Override
    public final Object deleteByCluster(final long clusterId, Continuation continuation) {
        androidx.compose.foundation.text.b_2 block = new androidx.compose.foundation.text.b_2(clusterId, 19);
        Object outcome = DBUtil.performSuspending(this.database, false, true, block, (Continuation) continuation);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }

    @Override
    public final Object getByCluster(long clusterId, Continuation continuation) {
        final androidx.compose.foundation.text.b_2 block = new androidx.compose.foundation.text.b_2(clusterId, 20);
        return DBUtil.performSuspending(this.database, true, false, block, (Continuation) continuation);
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // The block receives this DAO and the list, and the whole list is written inside one
        // transaction.
        final ActionDispatcher block = new ActionDispatcher(22, this, list);
        Object outcome = DBUtil.performSuspending(this.database, false, true, block, (Continuation) continuation);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
