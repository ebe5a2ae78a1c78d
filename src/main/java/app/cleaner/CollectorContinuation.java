/*
 * Frame for CategoryScanner.collectApks: on resumption it records the delivered value in result,
 * flags label and calls collectApks again with itself, which finds its iterator and FlowCollector
 * saved here.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class CollectorContinuation extends ContinuationImpl {
    public Object result;
    public final CategoryScanner outer;
    public int label;
    public Iterator iterator;
    public FlowCollector collector;

    public CollectorContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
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
