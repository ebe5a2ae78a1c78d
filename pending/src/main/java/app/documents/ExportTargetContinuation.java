/*
 * Resume state for the static SafDocument.collectChildren: each resume stores the value, flags
 * label and calls collectChildren with the saved target and this object.
 */
package app.documents;

import app.coroutine.CoroutineSingletons;
import db.ContinuationImpl;
import xa.Result;

// Continuation state for SafDocument.collectChildren.
public final class ExportTargetContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public ExportTargetContinuation(SafDocument safDocument, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.target = safDocument;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object children;

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        children = SafDocument.collectChildren(target, this);
        return children == CoroutineSingletons.COROUTINE_SUSPENDED ? children : new Result(children);
    }

    /**
     * The document passed to collectChildren on every resume; it is set once in the constructor.
     */
    public final SafDocument target;
}
