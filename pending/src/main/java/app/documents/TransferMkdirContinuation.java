/*
 * Resume state for LocalFile.createDirectory, which is called again on each resume with null as
 * the first argument and this object as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.createDirectory.
public final class TransferMkdirContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferMkdirContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object directory;

        this.result = obj;
        // Only the sign bit is set: label 1 becomes -2147483647 while the low bits stay readable.
        this.label |= Integer.MIN_VALUE;
        directory = transfer.createDirectory(null, this);
        return directory == CoroutineSingletons.COROUTINE_SUSPENDED ? directory : new Result(directory);
    }

    public final LocalFile transfer;
}
