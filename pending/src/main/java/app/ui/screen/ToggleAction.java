/*
 * Sets up to three shared boolean states when invoked, and kind chooses between a branch on the
 * first state and an update of all three.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

public final class ToggleAction implements mb.a_2 {
    public final MutableState first;
    public final int kind;
    public final MutableState second;
    public final MutableState third;

    public ToggleAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.first = mutableState;
        this.second = mutableState2;
        this.third = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0: a false first sets second to TRUE, and a true first sets third to TRUE.
                // Nothing is set back to FALSE, and a null first fails when unboxed.
                if (!((Boolean) this.first.getValue()).booleanValue()) {
                    this.second.setValue(Boolean.TRUE);
                } else {
                    this.third.setValue(Boolean.TRUE);
                }
                return xa.y.a;
            // Any kind other than 0 clears first and sets both others to TRUE, in that order.
            default:
                this.first.setValue(Boolean.FALSE);
                this.second.setValue(Boolean.TRUE);
                this.third.setValue(Boolean.TRUE);
                return xa.y.a;
        }
    }
}
