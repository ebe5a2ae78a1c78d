/*
 * Keeps the state of a suspended CategoryScanner.findEmptyFolders call; invokeSuspend stores the
 * resumed value and re-enters that method with this frame so it continues from label.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.documents.SafDocument;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class BatchContinuation extends ContinuationImpl {
    public SafDocument batch;
    public final CategoryScanner outer;
    public Object result;
    public int index;
    public Iterator iterator;
    public FlowCollector collector;
    /**
     * Example: label 2 becomes -2147483646 after the OR, and its low bits still read 2.
     */
    public int label;
    public int start;

    public BatchContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.findEmptyFolders(null, null, this);
    }
}
