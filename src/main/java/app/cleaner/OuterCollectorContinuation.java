package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

/**
 * Frame for a suspended ThumbnailSource.emitEntries call; iterator and collector survive
 * suspension so the loop picks up where it stopped.
 */
public final class OuterCollectorContinuation extends ContinuationImpl {
    public Object result;
    public final ThumbnailSource outer;
    public int label;
    public Iterator iterator;
    public FlowCollector collector;

    public OuterCollectorContinuation(ThumbnailSource thumbnailSource, ContinuationImpl continuation) {
        super(continuation);
        this.outer = thumbnailSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.emitEntries(null, null, this);
    }
}
