package storage.settings;

import app.flow.FlowEmitter;

import db.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ZipEmitContinuation extends ContinuationImpl {
    public final FlowEmitter collector;
    public int label;
    public Object result;

    public ZipEmitContinuation(FlowEmitter flowEmitter, Continuation continuation) {
        super(continuation);
        this.collector = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object readOnly) {
        this.result = readOnly;
        // Sets the top bit of label so emit treats this object as a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
