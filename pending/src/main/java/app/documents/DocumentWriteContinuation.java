/*
 * Resume state for SafDocumentImpl.rename, which is called again on each resume with two null
 * arguments and this object as the continuation.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.rename.
public final class DocumentWriteContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentWriteContinuation(SafDocumentImpl safDocumentImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object rename;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        rename = document.rename(null, null, this);
        // A COROUTINE_SUSPENDED reply is returned unchanged; anything else is wrapped in a new
        // Result.
        return rename == CoroutineSingletons.COROUTINE_SUSPENDED ? rename : new Result(rename);
    }

    public final SafDocumentImpl document;
}
