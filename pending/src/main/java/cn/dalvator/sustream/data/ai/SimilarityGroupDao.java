package cn.dalvator.sustream.data.ai;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Groups carry a string type, and deleteByType or countByType act on one type only. Calls suspend
 * and complete through the continuation.
 */
public interface SimilarityGroupDao {
    Object insert(SimilarityGroup group, Continuation<? super Long> continuation);

    Object getAll(Continuation<? super List<SimilarityGroup>> continuation);

    Object getById(long id, Continuation<? super SimilarityGroup> continuation);

    Object getByType(String type, Continuation<? super List<SimilarityGroup>> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);

    /**
     * Acts on group rows. Members are removed through SimilarityMemberDao.deleteByGroup.
     */
    Object deleteByType(String type, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object countByType(String type, Continuation<? super Integer> continuation);
}
