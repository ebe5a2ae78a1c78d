/*
 * Captures a suspended downloadWithRetry call on DocModelDownloadWorker. Its public fields keep
 * that call's locals across a suspension, and invokeSuspend records the resume value and re-enters
 * the same method with this object as the continuation.
 */
package app.index;

import cn.dalvator.sustream.data.ai.DocModelDownloadWorker;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocModelDownloadFileContinuation extends ContinuationImpl {
    public mb.f_2 downloadState;
    public String modelId;
    public File file;
    public File tempFile;
    public long bytesDone;
    public long totalBytes;
    public Exception error;
    public int attempt;
    public Object result;
    public int state;

    public final DocModelDownloadWorker worker;

    public DocModelDownloadFileContinuation(DocModelDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee it is being resumed
        this.state |= Integer.MIN_VALUE;
        // Only this object carries the call's progress here; every other argument is null or zero.
        return this.worker.downloadWithRetry(null, null, null, 0L, null, this);
    }
}
