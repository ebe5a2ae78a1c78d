/*
 * Writes a fixed value into one MutableState when invoked, and the kind chosen at construction
 * decides which value. Kinds 0, 1, 2, 5, 6, 10, 16, 17, 19, 21 and 28 store TRUE, kinds 26 and 27
 * store null, and all other kinds store FALSE. The state is raw, so its readers must expect
 * exactly these values.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

public final class ResetAction implements mb.a_2 {
    public final int kind;
    public final MutableState state;

    /**
     * The state comes first and the kind second, the reverse of the order in which the fields are
     * declared.
     */
    public ResetAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Each branch writes unconditionally, so invoking the same instance twice leaves the same
        // value as invoking it once.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 3:
                // Kind 3 is the first kind that stores FALSE; TRUE and FALSE kinds are
                // interleaved, so check the exact kind before reusing one.
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
            case 26:
                // Kinds 26 and 27 store null rather than a Boolean, so code reading these states
                // must handle null before unboxing.
                this.state.setValue(null);
                return xa.y.a;
            case 27:
                this.state.setValue(null);
                return xa.y.a;
            case 28:
                this.state.setValue(Boolean.TRUE);
                return xa.y.a;
            // Default catches kind 29 and above and any negative kind, and all of them store
            // FALSE.
            default:
                this.state.setValue(Boolean.FALSE);
                return xa.y.a;
        }
    }
}
