/*
 * Frame for CacheSource.emitEntries: the iterator and FlowCollector outlive each suspension, so
 * re-entering emitEntries with this frame continues the emitting loop at the saved point.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public Object result;
    public final CacheSource outer;
    public int label;
    public Iterator iterator;
    public FlowCollector collector;

    public FlowCollectorContinuation(CacheSource cacheSource, ContinuationImpl continuation) {
        super(continuation);
        this.outer = cacheSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.emitEntries(null, null, this);
    }
}
