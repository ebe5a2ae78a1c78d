package app.index;

import cn.dalvator.sustream.data.ai.SimilarityMember;
import cn.dalvator.sustream.data.ai.SimilarityMemberDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

import app.ui.screen.ActionDispatcher;
import app.data.dao.InsertionAdapter;
import app.util.ComparatorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * DAO for similarity members. Reads pass true, false to ComparatorUtil.execute and writes pass
 * false, true.
 */
public final class SimilarityMemberDaoImpl implements SimilarityMemberDao {
    public final RoomDatabase database;
    public final InsertionAdapter helper;

    public SimilarityMemberDaoImpl(SuStreamDatabase_Impl database) {
        this.database = database;
        this.helper = new InsertionAdapter(12);
    }

    @Override
    public Object clearRecommendedKeep(long groupId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 11);
        Object result = ComparatorUtil.execute(database, false, true, query, continuation);
        // The suspension marker must be returned as is; otherwise the write's result is dropped
        // and Unit returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object countByGroup(long groupId, Continuation<? super Integer> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 12);
        return ComparatorUtil.execute(database, true, false, query, continuation);
    }

    @Override
    public Object deleteByAsset(long assetId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 15);
        Object result = ComparatorUtil.execute(database, false, true, query, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteByGroup(long groupId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 13);
        Object result = ComparatorUtil.execute(database, false, true, query, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getByAsset(long assetId, Continuation<? super List<SimilarityMember>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 10);
        return ComparatorUtil.execute(database, true, false, query, continuation);
    }

    @Override
    public Object getByGroup(long groupId, Continuation<? super List<SimilarityMember>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 16);
        return ComparatorUtil.execute(database, true, false, query, continuation);
    }

    @Override
    public Object getGroupIdsByAsset(long assetId, Continuation<? super List<Long>> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 9);
        return ComparatorUtil.execute(database, true, false, query, continuation);
    }

    @Override
    public Object getRecommendedKeep(long groupId, Continuation<? super SimilarityMember> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(groupId, 14);
        return ComparatorUtil.execute(database, true, false, query, continuation);
    }

    @Override
    public Object insert(SimilarityMember member, Continuation<? super Long> continuation) {
        ActionDispatcher action = new ActionDispatcher(19, this, member);
        // Returned unchanged, because the caller awaits a Long.
        return ComparatorUtil.execute(database, false, true, action, continuation);
    }

    @Override
    public Object insertAll(List<SimilarityMember> members, Continuation<? super Unit> continuation) {
        ActionDispatcher action = new ActionDispatcher(20, this, members);
        Object result = ComparatorUtil.execute(database, false, true, action, continuation);
        // Same rule as the other writes: pass the suspension marker through, otherwise return
        // Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object setRecommendedKeep(long groupId, long assetId, Continuation<? super Unit> continuation) {
        // This sets the flag for the given asset only. A member already flagged in the same group
        // stays flagged.
        SetRecommendedKeepTransaction tx = new SetRecommendedKeepTransaction(groupId, assetId);
        Object result = ComparatorUtil.execute(database, false, true, tx, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
