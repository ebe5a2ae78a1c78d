/*
 * Holds the resume state for SafDocumentImpl.createDirectory; aliasPath keeps the receiver and
 * mediaId keeps the resumed value. invokeSuspend sets the top bit of label and re-enters
 * createDirectory with a null argument and this object, returning a suspension marker as is and
 * wrapping anything else in a Result.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;

import db.ContinuationImpl;

import xa.Result;

public final class CreateDirectoryContinuation extends ContinuationImpl {
    public final SafDocumentImpl aliasPath;
    public int label;
    public Object mediaId;

    public CreateDirectoryContinuation(SafDocumentImpl result, ContinuationImpl safDocument) {
        super(safDocument);
        this.aliasPath = result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.mediaId = result;
        this.label |= 0x80000000;
        Object o = this.aliasPath.createDirectory(null, this);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new Result(o);
    }
}
