package app.cleaner;

import app.flow.FlowCollector;

import java.util.Iterator;

/**
 * Frame for a suspended CategoryScanner.collectApks call; iterator and collector keep the loop
 * position and flow target across suspension.
 */
public final class CollectorContinuation extends db.ContinuationImpl {
    public Object result;
    public final CategoryScanner outer;
    public int label;
    public Iterator iterator;
    public FlowCollector collector;

    public CollectorContinuation(CategoryScanner categoryScanner, db.ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectApks(null, null, this);
    }
}
