/*
 * Frame for CategoryScanner.computeMd5; the long offset survives suspension, so re-entering
 * computeMd5 with this frame continues from the saved offset.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OffsetContinuation extends ContinuationImpl {
    public final CategoryScanner outer;
    public Object result;
    public int label;
    public long offset;

    public OffsetContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.computeMd5(null, 0L, this);
    }
}
