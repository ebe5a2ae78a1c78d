/*
 * Frame for CategoryScanner.collectEmptyFiles: result receives the resumed value, and the iterator
 * and FlowCollector carry the loop across suspension until invokeSuspend calls collectEmptyFiles
 * again.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class HostContinuation extends ContinuationImpl {
    public final CategoryScanner outer;
    public Object result;
    public Iterator iterator;
    public FlowCollector collector;
    public int label;

    public HostContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectEmptyFiles(null, null, this);
    }
}
