/*
 * Implements SmartClusterDao on Room: each method packs its inputs into a task or a transaction
 * object and runs it through DBUtil.performSuspending. Reads are read-only and outside a
 * transaction; inserts and updates run in a write transaction. The two updates use small classes
 * whose SQL is shown here. They rewrite centroid_blob, image_count and updated_at, or just the
 * last two, for one cluster id.
 */
package app.index;

import cn.dalvator.sustream.data.ai.SmartCluster;
import cn.dalvator.sustream.data.ai.SmartClusterDao;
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

public final class SmartClusterDaoImpl implements SmartClusterDao {
    public final RoomDatabase database;
    public final InsertionAdapter helper;

    public SmartClusterDaoImpl(SuStreamDatabase_Impl database) {
        this.database = database;
        this.helper = new InsertionAdapter(13);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        AssetQueryTask query = new AssetQueryTask(29);
        // Write transaction with no inputs. A finished result becomes Unit.INSTANCE, while the
        // suspend marker is returned as is so the caller suspends.
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getAll(Continuation<? super List<SmartCluster>> continuation) {
        AssetQueryTask query = new AssetQueryTask(28);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super SmartCluster> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(id, 18);
        // Read-only call with no transaction, returning the block's SmartCluster result unmapped.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getByParent(long parentId, Continuation<? super List<SmartCluster>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(parentId, 17);
        // Looks up child clusters by parent id and returns the list as the block produces it.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object insert(SmartCluster cluster, Continuation<? super Long> continuation) {
        ActionDispatcher action = new ActionDispatcher(21, this, cluster);
        // Its Long result goes back to the caller unchanged.
        return DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
    }

    @Override
    public Object updateCentroidAndCount(long id, byte[] centroid, int imageCount, long updatedAt, Continuation<? super Unit> continuation) {
        // The arguments are reordered for the constructor, which takes id last. Because updatedAt
        // and id are both long, swapping them would still compile but would write the time as the
        // row key.
        UpdateCentroidTransaction tx = new UpdateCentroidTransaction(centroid, imageCount, updatedAt, id);
        Object result = DBUtil.performSuspending(database, false, true, tx, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object updateImageCount(long id, int imageCount, long updatedAt, Continuation<? super Unit> continuation) {
        // Same reordering as above: count, then updatedAt, then id. The two long parameters can be
        // swapped without a compile error.
        UpdateImageCountTransaction tx = new UpdateImageCountTransaction(imageCount, updatedAt, id);
        Object result = DBUtil.performSuspending(database, false, true, tx, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
