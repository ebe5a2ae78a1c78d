/*
 * Resume state for LocalFile.copyTo: invokeSuspend keeps the resumed value in result and calls
 * copyTo again with two nulls and itself.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.copyTo.
public final class TransferCopyContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferCopyContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object copyTo;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        copyTo = transfer.copyTo(null, null, this);
        // Same outcome as a ternary: a value that is not the suspend marker is wrapped in a
        // Result, and the marker itself is returned as is.
        if (copyTo != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return new Result(copyTo);
        }
        return copyTo;
    }

    public final LocalFile transfer;
}
