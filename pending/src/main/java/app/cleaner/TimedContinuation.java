package app.cleaner;

import app.flow.FlowCollector;

import java.util.Iterator;

/**
 * Frame for OldFileCollector.collectOldFiles; timestamp keeps the long value, since resumption
 * re-enters with 0L, alongside the iterator and collector.
 */
public final class TimedContinuation extends db.ContinuationImpl {
    public final OldFileCollector outer;
    public Object result;
    public int label;
    public long timestamp;
    public Iterator iterator;
    public FlowCollector collector;

    public TimedContinuation(OldFileCollector oldFileCollector, db.ContinuationImpl continuation) {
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
