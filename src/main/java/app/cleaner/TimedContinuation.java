/*
 * Frame for OldFileCollector.collectOldFiles: the timestamp, iterator and FlowCollector are kept
 * across suspension, so re-entering the method with this frame continues the same scan with the
 * same cutoff.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class TimedContinuation extends ContinuationImpl {
    public final OldFileCollector outer;
    public Object result;
    public int label;
    public long timestamp;
    public Iterator iterator;
    public FlowCollector collector;

    public TimedContinuation(OldFileCollector oldFileCollector, ContinuationImpl continuation) {
        super(continuation);
        this.outer = oldFileCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectOldFiles(null, null, 0L, this);
    }
}
