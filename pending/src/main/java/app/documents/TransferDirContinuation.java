/*
 * Resume state for LocalFile.exists: each resume records the value, flags label and re-enters
 * exists with this object as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.exists.
public final class TransferDirContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferDirContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object exists;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        exists = transfer.exists(this);
        // The suspend marker is returned unchanged; any other answer from exists is wrapped in a
        // new Result.
        return exists == CoroutineSingletons.COROUTINE_SUSPENDED ? exists : new Result(exists);
    }

    public final LocalFile transfer;
}
