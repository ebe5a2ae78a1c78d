/*
 * Captures a suspended downloadWithRetry call on ModelDownloadWorker. Its fields keep the model
 * id, the target and temporary files, byte counts, the last error, the attempt number and an index
 * across a suspension, and invokeSuspend re-enters the call with this object.
 */
package app.index;

import cn.dalvator.sustream.data.ai.ModelDownloadWorker;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelDownloadContinuation2 extends ContinuationImpl {
    public String modelId;
    public File file;
    public File tempFile;
    public long bytesDone;
    public long totalBytes;
    public Exception error;
    public mb.f_2 downloadState;
    public int attempt;
    public int index;
    public Object result;
    public int state;

    public final ModelDownloadWorker worker;

    public ModelDownloadContinuation2(ModelDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee it is being resumed
        this.state = this.state | Integer.MIN_VALUE;
        // Every argument except this continuation is null or zero, so the call's progress travels
        // only in these fields.
        return worker.downloadWithRetry(null, null, null, 0L, null, this);
    }
}
