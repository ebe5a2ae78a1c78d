/*
 * Resume state for LocalFile.readAll; each resume stores the value in result, marks label and
 * re-enters readAll with this same object.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for LocalFile.readAll.
public final class TransferPathContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public TransferPathContinuation(LocalFile localFile, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.transfer = localFile;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object readAll;

        this.result = obj;
        // The OR keeps the low bits and sets the sign bit, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        readAll = transfer.readAll(this);
        return readAll == CoroutineSingletons.COROUTINE_SUSPENDED ? readAll : new Result(readAll);
    }

    public final LocalFile transfer;
}
