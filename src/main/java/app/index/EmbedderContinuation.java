/*
 * Keeps the suspended state of OnnxDocEngine.load: L$0 holds a long array across a suspension,
 * label holds the resume point, and invokeSuspend saves the resumed value and re-enters load with
 * this object.
 */
package app.index;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmbedderContinuation extends ContinuationImpl {
    public final OnnxDocEngine this$0;
    public long[] L$0;
    public int label;
    public Object result;

    public EmbedderContinuation(OnnxDocEngine onnxDocEngine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = onnxDocEngine;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
