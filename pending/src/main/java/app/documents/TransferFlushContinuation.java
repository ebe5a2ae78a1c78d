/*
 * Resume state for LocalFile.getParent; invokeSuspend saves the resumed value, marks label and
 * calls getParent with itself.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.getParent.
public final class TransferFlushContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferFlushContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object parent;

        this.result = obj;
        // The OR sets the sign bit without touching the low bits, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        parent = transfer.getParent(this);
        return parent == CoroutineSingletons.COROUTINE_SUSPENDED ? parent : new Result(parent);
    }

    public final LocalFile transfer;
}
