/*
 * Resume state for a suspending call on androidx.room.d1_2. When resumed, it stores the incoming
 * result, sets the sign bit of label and calls owner.a again with null and itself as the
 * continuation.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final androidx.room.d1_2 owner;

    public RoomContinuation(androidx.room.d1_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as resumed.
        label |= 0x80000000;
        return owner.a(null, this);
    }
}
