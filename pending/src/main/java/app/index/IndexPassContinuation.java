/*
 * Saves the cursor, the DAO and the iterator of DocIndexWorker.deleteIndexLogsInBatches across
 * suspensions. When resumed, it records the result, flags label with its sign bit and re-enters
 * deleteIndexLogsInBatches with itself as the continuation.
 */
package app.index;

import cn.dalvator.sustream.data.ai.DocIndexWorker;
import cn.dalvator.sustream.data.ai.MediaAssetDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/**
 * Continuation state machine for DocIndexWorker.deleteIndexLogsInBatches.
 */
public final class IndexPassContinuation extends ContinuationImpl {
    public final DocIndexWorker worker;
    public int cursor;
    public MediaAssetDao assetDao;
    public Iterator iterator;
    public Object result;
    public int label;

    public IndexPassContinuation(DocIndexWorker worker, ContinuationImpl $completion) {
        super($completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // On resume, the first argument is passed as null.
        return worker.deleteIndexLogsInBatches(null, this);
    }
}
