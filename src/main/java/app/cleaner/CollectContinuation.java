/*
 * Keeps the state of a suspended TempFileScanner.scanDirectory call: the iterator and collector
 * hold the loop position and the output target, and result gets the value delivered on resumption.
 * invokeSuspend re-enters scanDirectory with this frame.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public final TempFileScanner outer;
    public int label;
    public Iterator iterator;
    public FlowCollector collector;

    public CollectContinuation(TempFileScanner tempFileScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = tempFileScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.scanDirectory(null, null, this);
    }
}
