/*
 * Captures a suspended setProgress call on DocModelDownloadWorker, keeping a label, a threshold
 * and an index across the suspension until invokeSuspend re-enters the call.
 */
package app.index;

import cn.dalvator.sustream.data.ai.DocModelDownloadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocModelDownloadThresholdContinuation extends ContinuationImpl {
    public String label;
    public float threshold;
    public int index;
    public Object result;
    public int state;

    public final DocModelDownloadWorker worker;

    public DocModelDownloadThresholdContinuation(DocModelDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee it is being resumed
        this.state |= Integer.MIN_VALUE;
        // The 0.0f and null arguments carry nothing, so the saved label, threshold and index exist
        // only in this object.
        return this.worker.setProgress(0.0f, null, this);
    }
}
