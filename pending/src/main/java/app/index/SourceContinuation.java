/*
 * Keeps the suspended state of OnnxDocEngine.getOrCreateSession: L$0 holds a Mutex across a
 * suspension, label holds the resume point, and invokeSuspend saves the resumed value and
 * re-enters getOrCreateSession with this object.
 */
package app.index;

import db.ContinuationImpl;
import sync.Mutex;

public final class SourceContinuation extends ContinuationImpl {
    public final OnnxDocEngine this$0;
    public Mutex L$0;
    public int label;
    public Object result;

    public SourceContinuation(OnnxDocEngine onnxDocEngine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = onnxDocEngine;
    }

    @Override // db.ContinuationImpl
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getOrCreateSession(this);
    }
}
