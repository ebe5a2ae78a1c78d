package cn.dalvator.sustream.data.transfer;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every call except getActiveTasks suspends and completes through the continuation.
 */
public interface TransferTaskDao {
    Object insert(TransferTask task, Continuation<? super Long> continuation);

    Object update(TransferTask task, Continuation<? super Unit> continuation);

    /**
     * Returns a Flow instead of suspending, and collectors receive updated lists as tasks change.
     */
    Flow getActiveTasks();

    Object getById(long id, Continuation<? super TransferTask> continuation);

    Object cleanupFinished(Continuation<? super Unit> continuation);
}
