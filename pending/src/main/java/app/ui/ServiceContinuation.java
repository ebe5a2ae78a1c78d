/*
 * Resume state for ResultService.load. When resumed, it stores the result, sets the sign bit of
 * label and calls load again with itself. A suspension marker is passed straight back; any other
 * value is wrapped in xa.j_2.
 */
package app.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import service.ResultService;

public final class ServiceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultService owner;

    public ServiceContinuation(ResultService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as resumed.
        label |= 0x80000000;
        Object o = owner.load(null, this);
        // Leaving the marker unwrapped lets the caller still see that the call suspended.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new xa.j_2(o);
    }
}
