/*
 * Frame for SizeCalculator.totalSize: the long timestamp and the iterator outlive suspension, so
 * re-entering totalSize with this frame continues the walk from the saved element.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class TimedIterContinuation extends ContinuationImpl {
    public final SizeCalculator outer;
    public Object result;
    public int label;
    public long timestamp;
    public Iterator iterator;

    public TimedIterContinuation(SizeCalculator sizeCalculator, ContinuationImpl continuation) {
        super(continuation);
        this.outer = sizeCalculator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.totalSize(null, this);
    }
}
