/*
 * Resume state for LocalFile.writeTo, which is called again on each resume with two null arguments
 * and this object as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.writeTo.
public final class TransferSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferSaveContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object writeTo;

        this.result = obj;
        // Only the sign bit is set: label 3 becomes -2147483645 and the low bits stay intact.
        this.label |= Integer.MIN_VALUE;
        writeTo = transfer.writeTo(null, null, this);
        return writeTo == CoroutineSingletons.COROUTINE_SUSPENDED ? writeTo : new Result(writeTo);
    }

    public final LocalFile transfer;
}
