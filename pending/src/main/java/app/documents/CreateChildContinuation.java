/*
 * Holds the resume state for SafDocumentImpl.createChild. invokeSuspend stores the resumed value
 * in result, sets the top bit of label and calls createChild again with null arguments and this
 * object. A suspension marker is passed back unchanged; any other outcome is wrapped in a Result.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;

import db.ContinuationImpl;

import xa.Result;

public final class CreateChildContinuation extends ContinuationImpl {
    public final SafDocumentImpl this$0;
    public int label;
    public Object result;

    public CreateChildContinuation(SafDocumentImpl p9, ContinuationImpl p5) {
        super(p5);
        this.this$0 = p9;
    }

    @Override
    public final Object invokeSuspend(Object p6) {
        this.result = p6;
        this.label |= 0x80000000;
        Object o = this.this$0.createChild(null, null, this);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new Result(o);
    }
}
