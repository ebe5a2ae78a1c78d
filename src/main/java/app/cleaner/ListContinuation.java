/*
 * Frame for CategoryScanner.collectLargeFiles: the saved iterator and list let the re-entered call
 * go on from the same element with the same list.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {
    public final CategoryScanner outer;
    public Object result;
    public int label;
    public Iterator iterator;
    public List list;

    public ListContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectLargeFiles(null, null, this);
    }
}
