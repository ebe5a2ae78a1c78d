/*
 * Serves as the resumption frame for the suspending loadState: on resume it stores the incoming
 * result, flags the label and calls loadState again with this frame, so execution continues where
 * it stopped.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class StateLoadContinuation extends db.c_2 {
    public MutableState state;
    public MutableLongState longState;
    public int label;
    public Object result;

    public StateLoadContinuation(bb.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return ClusterDetailScreenKt.loadState(null, 0L, null, null, null, this);
    }
}
