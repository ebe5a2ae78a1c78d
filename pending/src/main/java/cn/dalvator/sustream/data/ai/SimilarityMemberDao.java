package cn.dalvator.sustream.data.ai;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Links assets to similarity groups, and one asset may belong to several groups. All calls suspend
 * and complete through the continuation.
 */
public interface SimilarityMemberDao {
    Object insert(SimilarityMember member, Continuation<? super Long> continuation);

    Object insertAll(List<SimilarityMember> members, Continuation<? super Unit> continuation);

    Object getByGroup(long groupId, Continuation<? super List<SimilarityMember>> continuation);

    Object getByAsset(long assetId, Continuation<? super List<SimilarityMember>> continuation);

    /**
     * Returns group ids only, one for each group holding the asset.
     */
    Object getGroupIdsByAsset(long assetId, Continuation<? super List<Long>> continuation);

    Object getRecommendedKeep(long groupId, Continuation<? super SimilarityMember> continuation);

    /**
     * Needs both the group and the member id. Use clearRecommendedKeep to drop the pick for a
     * group.
     */
    Object setRecommendedKeep(long groupId, long memberId, Continuation<? super Unit> continuation);

    Object clearRecommendedKeep(long groupId, Continuation<? super Unit> continuation);

    Object deleteByGroup(long groupId, Continuation<? super Unit> continuation);

    Object deleteByAsset(long assetId, Continuation<? super Unit> continuation);

    Object countByGroup(long groupId, Continuation<? super Integer> continuation);
}
