/*
 * A callback that switches a boolean MutableState to false and then runs a wrapped action, with
 * kind choosing only how the state is written.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import xa.y;

/**
 * Hides the visible state and then runs the supplied action.
 */
public final class DismissAndInvoke implements mb.a_2 {
    public final mb.a_2 action;
    public final MutableState visibleState;
    public final int kind;

    public DismissAndInvoke(mb.a_2 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 write through ActionBarKt.setStateValue, while every other kind sets
        // Boolean.FALSE on the state directly. In all branches the state is cleared before the
        // action runs, so the action already observes false, and a throwing action still leaves
        // the state cleared.
        switch (this.kind) {
            case 0:
                ActionBarKt.setStateValue(this.visibleState, false);
                this.action.invoke();
                return y.a;
            case 1:
                ActionBarKt.setStateValue(this.visibleState, false);
                this.action.invoke();
                return y.a;
            case 2:
                ActionBarKt.setStateValue(this.visibleState, false);
                this.action.invoke();
                return y.a;
            case 3:
                ActionBarKt.setStateValue(this.visibleState, false);
                this.action.invoke();
                return y.a;
            default:
                this.visibleState.setValue(Boolean.FALSE);
                this.action.invoke();
                return y.a;
        }
    }
}
