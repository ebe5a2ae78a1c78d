/*
 * Carries the suspended state of CleanupOwner.cleanup: invokeSuspend stores the value it is
 * resumed with, sets the sign bit of label and calls cleanup again, passing itself.
 */
package app.clean;

import cleanup.CleanupOwner;
import coroutines.ContinuationImpl;

public final class CleanupContinuation extends ContinuationImpl {
    public final CleanupOwner owner;
    public Object result;
    public int label;

    public CleanupContinuation(CleanupOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.cleanup(null, 0, this);
    }
}
