/*
 * Captures a suspended doWork call on DocModelDownloadWorker. Across suspensions it keeps the walk
 * over download entries (iterator, current part, index and count), the files being written, and
 * the retry count, byte count and last error. invokeSuspend stores the value it is resumed with,
 * flags the state and calls doWork again.
 */
package app.index;

import cn.dalvator.sustream.data.ai.DocModelDownloadWorker;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocModelDownloadListContinuation extends ContinuationImpl {
    public Iterator entries;
    public DownloadPart currentSource;
    public File modelFile;
    public File tempFile;
    public int retries;
    public long bytesDone;
    public List files;
    public int count;
    public int index;
    public Exception error;
    public File targetFile;
    public Object result;
    public int state;

    public final DocModelDownloadWorker worker;

    public DocModelDownloadListContinuation(DocModelDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee it is being resumed
        this.state |= Integer.MIN_VALUE;
        // doWork receives nothing but this continuation, so everything the resumed call uses has
        // to be held in the fields above.
        return this.worker.doWork(this);
    }
}
