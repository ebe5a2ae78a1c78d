/*
 * Resume state for SafDocumentImpl.moveTo: on resume it records the value, flags label, and
 * re-enters moveTo with null as the first argument and itself last.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.moveTo.
public final class DocumentUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentUpdateContinuation(SafDocumentImpl safDocumentImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object moveTo;

        this.result = obj;
        // Sets the sign bit while keeping the low bits, so label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        moveTo = document.moveTo(null, this);
        return moveTo == CoroutineSingletons.COROUTINE_SUSPENDED ? moveTo : new Result(moveTo);
    }

    public final SafDocumentImpl document;
}
