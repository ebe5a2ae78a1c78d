package cn.dalvator.sustream.data.ai;

import kotlin.coroutines.Continuation;

/**
 * All calls suspend, and results arrive through the continuation argument.
 */
public interface ClusteringSessionDao {
    Object insert(ClusteringSession session, Continuation<? super Long> continuation);

    Object update(ClusteringSession session, Continuation<? super Integer> continuation);

    Object getLatest(Continuation<? super ClusteringSession> continuation);
}
