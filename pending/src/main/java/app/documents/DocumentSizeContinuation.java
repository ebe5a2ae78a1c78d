/*
 * Resume state for SafDocumentImpl.size; unlike most of its siblings, the constructor accepts any
 * Continuation as the parent, not only a ContinuationImpl.
 */
package app.documents;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.size.
public final class DocumentSizeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentSizeContinuation(SafDocumentImpl safDocumentImpl, Continuation continuation) {
        super(continuation);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object size;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        size = document.size(this);
        // The suspend marker passes through as is; a finished size call is returned inside a new
        // Result.
        return size == CoroutineSingletons.COROUTINE_SUSPENDED ? size : new Result(size);
    }

    public final SafDocumentImpl document;
}
