/*
 * Resume state for LocalFile.delete; like DocumentSizeContinuation's, its constructor takes a
 * plain Continuation as the parent.
 */
package app.documents;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.delete.
public final class TransferDeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferDeleteContinuation(LocalFile localFile, Continuation continuation) {
        super(continuation);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object delete;

        this.result = obj;
        // Only the sign bit changes and the low bits are kept: label 1 becomes -2147483647, and
        // label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        delete = transfer.delete(this);
        return delete == CoroutineSingletons.COROUTINE_SUSPENDED ? delete : new Result(delete);
    }

    public final LocalFile transfer;
}
