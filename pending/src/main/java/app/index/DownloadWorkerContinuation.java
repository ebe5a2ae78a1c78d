/*
 * Keeps the suspended state of ModelDownloadWorker.reportOverallProgress: F$0 and L$0 hold a float
 * and a String across a suspension, label holds the resume point, and invokeSuspend saves the
 * resumed value and re-enters that method with this object.
 */
package app.index;

import cn.dalvator.sustream.data.ai.ModelDownloadWorker;

import db.ContinuationImpl;

public final class DownloadWorkerContinuation extends ContinuationImpl {
    public final ModelDownloadWorker this$0;
    public float F$0;
    public String L$0;
    public int label;
    public Object result;

    public DownloadWorkerContinuation(ModelDownloadWorker modelDownloadWorker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = modelDownloadWorker;
    }

    @Override // db.ContinuationImpl
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportOverallProgress(0.0f, null, this);
    }
}
