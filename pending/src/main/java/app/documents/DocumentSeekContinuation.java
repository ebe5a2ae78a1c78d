/*
 * Resume state for SafDocumentImpl.getParent: invokeSuspend stores the incoming value, marks
 * label, and calls getParent with itself as the continuation argument.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.getParent.
public final class DocumentSeekContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentSeekContinuation(SafDocumentImpl safDocumentImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object parent;

        this.result = obj;
        // Only the sign bit is set; label 0 becomes Integer.MIN_VALUE and label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        parent = document.getParent(this);
        return parent == CoroutineSingletons.COROUTINE_SUSPENDED ? parent : new Result(parent);
    }

    public final SafDocumentImpl document;
}
