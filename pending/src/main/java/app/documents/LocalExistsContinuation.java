/*
 * Holds the resume state for LocalFile.exists. invokeSuspend stores the resumed value, sets the
 * top bit of label and re-enters exists with a null first argument and this object, returning a
 * suspension marker unchanged and otherwise wrapping the result in a Result.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;

import db.ContinuationImpl;

import xa.Result;

public final class LocalExistsContinuation extends ContinuationImpl {
    public final LocalFile this$0;
    public int label;
    public Object result;

    public LocalExistsContinuation(LocalFile store, ContinuationImpl safDocument) {
        super(safDocument);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        Object o = this.this$0.exists(null, this);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new Result(o);
    }
}
