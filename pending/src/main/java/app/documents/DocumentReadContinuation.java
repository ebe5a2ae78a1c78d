/*
 * Resume state for SafDocumentImpl.listFiles; each resume records the value, flags label and
 * re-enters listFiles with this same object.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocumentImpl.listFiles.
public final class DocumentReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DocumentReadContinuation(SafDocumentImpl safDocumentImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.document = safDocumentImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object listFiles;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        listFiles = document.listFiles(this);
        // COROUTINE_SUSPENDED is returned by identity, unchanged; every other value leaves wrapped
        // in a new Result.
        return listFiles == CoroutineSingletons.COROUTINE_SUSPENDED ? listFiles : new Result(listFiles);
    }

    public final SafDocumentImpl document;
}
