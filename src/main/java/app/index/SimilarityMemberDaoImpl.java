/*
 * Implements SimilarityMemberDao on Room by routing each operation through
 * DBUtil.performSuspending on the shared database. Reads run read-only without a transaction;
 * writes run in a transaction, and those returning Unit map a finished result to Unit.INSTANCE
 * while passing COROUTINE_SUSPENDED through. Marking a recommended keep is handled by
 * SetRecommendedKeepTransaction, whose SQL updates one member row of a group. Clearing the flag is
 * a separate call with its own transaction.
 */
package app.index;

import cn.dalvator.sustream.data.ai.SimilarityMember;
import cn.dalvator.sustream.data.ai.SimilarityMemberDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

import app.ui.screen.ActionDispatcher;
import app.data.dao.InsertionAdapter;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.room.RoomDatabase;

import java.util.List;

public final class SimilarityMemberDaoImpl implements SimilarityMemberDao {
    public final RoomDatabase database;
    public final InsertionAdapter helper;

    public SimilarityMemberDaoImpl(SuStreamDatabase_Impl database) {
        this.database = database;
        this.helper = new InsertionAdapter(12);
    }

    @Override
    public Object clearRecommendedKeep(long groupId, Continuation<? super Unit> continuation) {
        // Runs in its own write transaction, separate from setRecommendedKeep. Using the two
        // together takes two transactions, one per call.
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 11);
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object countByGroup(long groupId, Continuation<? super Integer> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 12);
        // Read-only call with no transaction. The Integer count is returned as is, or the suspend
        // marker while the query is pending.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object deleteByAsset(long assetId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 15);
        // Write transaction keyed by asset id. The finished result is replaced by Unit.INSTANCE so
        // the caller sees no value.
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteByGroup(long groupId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 13);
        // Same pattern as deleteByAsset, but keyed by group id.
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getByAsset(long assetId, Continuation<? super List<SimilarityMember>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 10);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getByGroup(long groupId, Continuation<? super List<SimilarityMember>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 16);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getGroupIdsByAsset(long assetId, Continuation<? super List<Long>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 9);
        // Returns the list of group ids produced by the read, unmapped. An asset can belong to
        // several groups, so the result is a list.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getRecommendedKeep(long groupId, Continuation<? super SimilarityMember> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 14);
        // Returns the single member the read yields. Because setRecommendedKeep never clears other
        // rows, more than one member of a group can carry the flag.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object insert(SimilarityMember member, Continuation<? super Long> continuation) {
        ActionDispatcher action = new ActionDispatcher(19, this, member);
        // Returns the Long result of the insert unchanged, unlike insertAll, which maps its result
        // to Unit.
        return DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
    }

    @Override
    public Object insertAll(List<SimilarityMember> members, Continuation<? super Unit> continuation) {
        ActionDispatcher action = new ActionDispatcher(20, this, members);
        Object result = DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object setRecommendedKeep(long groupId, long assetId, Continuation<? super Unit> continuation) {
        SetRecommendedKeepTransaction tx = new SetRecommendedKeepTransaction(groupId, assetId);
        // Runs the shown UPDATE in a write transaction. It only raises the flag on the given
        // (group, asset) row and leaves any other flagged member of the group as it is.
        Object result = DBUtil.performSuspending(database, false, true, tx, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
