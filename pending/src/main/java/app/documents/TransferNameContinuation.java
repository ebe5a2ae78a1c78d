/*
 * Resume state for LocalFile.getChildren: invokeSuspend keeps the resumed value, flags label and
 * calls getChildren with itself as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.getChildren.
public final class TransferNameContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferNameContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object children;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        children = transfer.getChildren(this);
        // The suspend marker goes back unchanged; any finished value is wrapped in a new Result.
        return children == CoroutineSingletons.COROUTINE_SUSPENDED ? children : new Result(children);
    }

    public final LocalFile transfer;
}
