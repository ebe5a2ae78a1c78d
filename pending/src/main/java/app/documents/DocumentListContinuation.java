/*
 * Resume state for SafDocumentImpl.delete: invokeSuspend saves the resumed value in result and
 * calls delete again, handing over this object as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.delete.
public final class DocumentListContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentListContinuation(SafDocumentImpl safDocumentImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object delete;

        this.result = obj;
        // The OR sets only the sign bit, so the low bits survive: label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        delete = document.delete(this);
        return delete == CoroutineSingletons.COROUTINE_SUSPENDED ? delete : new Result(delete);
    }

    public final SafDocumentImpl document;
}
