/*
 * Suspended state for a FlowWrapper's emit call. invokeSuspend stores the value it is resumed with
 * and passes this continuation back into emit so that the call can continue.
 */
package storage.settings;

import app.flow.FlowWrapper;

import db.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class IndexedEmitContinuation extends ContinuationImpl {
    public final FlowWrapper collector;
    public int label;
    public Object result;

    public IndexedEmitContinuation(FlowWrapper flowWrapper, Continuation continuation) {
        super(continuation);
        this.collector = flowWrapper;
    }

    @Override
    public final Object invokeSuspend(Object readOnly) {
        this.result = readOnly;
        // Sets the sign bit so that emit treats this as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
