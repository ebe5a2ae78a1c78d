package cn.dalvator.sustream.data.ai;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Members are added only in bulk, and there is no single-row insert. Calls suspend and complete
 * through the continuation.
 */
public interface SmartClusterMemberDao {
    Object insertAll(List<SmartClusterMember> members, Continuation<? super Unit> continuation);

    Object getByCluster(long clusterId, Continuation<? super List<SmartClusterMember>> continuation);

    Object deleteByCluster(long clusterId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object countByCluster(long clusterId, Continuation<? super Integer> continuation);
}
