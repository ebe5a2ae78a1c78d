/*
 * Resume state for LocalFile.moveTo: on resume it records the value, flags label, and calls moveTo
 * with two null arguments and itself.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.moveTo.
public final class TransferRenameContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferRenameContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object moveTo;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        moveTo = transfer.moveTo(null, null, this);
        // COROUTINE_SUSPENDED is returned as is; every other outcome of moveTo is wrapped in a new
        // Result.
        return moveTo == CoroutineSingletons.COROUTINE_SUSPENDED ? moveTo : new Result(moveTo);
    }

    public final LocalFile transfer;
}
