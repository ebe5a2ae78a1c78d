/*
 * Frame for CategoryScanner.collectFiles: the iterator and the list being filled survive each
 * suspension, so the call re-entered by invokeSuspend adds to the same list.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListCollectorContinuation extends ContinuationImpl {
    public final CategoryScanner outer;
    public Object result;
    public Iterator iterator;
    public List list;
    public int label;

    public ListCollectorContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectFiles(null, null, this);
    }
}
