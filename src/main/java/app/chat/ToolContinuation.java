/*
 * Resumption state for ToolRegistry.execute. invokeSuspend stores the resumed result, sets the
 * sign bit of label and calls execute again with null arguments, passing itself as the
 * continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToolContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ToolRegistry owner;

    public ToolContinuation(ToolRegistry owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
