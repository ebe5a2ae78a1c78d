/*
 * Captures a suspended reportDownloadProgress call on ModelDownloadWorker, keeping an id, a score,
 * a label and a threshold across the suspension until invokeSuspend re-enters the call.
 */
package app.index;

import cn.dalvator.sustream.data.ai.ModelDownloadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelDownloadScoreContinuation extends ContinuationImpl {
    public long id;
    public float score;
    public String label;
    public float threshold;
    public Object result;
    public int state;

    public final ModelDownloadWorker worker;

    public ModelDownloadScoreContinuation(ModelDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee it is being resumed
        this.state = this.state | Integer.MIN_VALUE;
        // The 0L, 0.0f and null arguments carry nothing, so the saved values exist only in this
        // object.
        return worker.reportDownloadProgress(0L, 0.0f, null, this);
    }
}
