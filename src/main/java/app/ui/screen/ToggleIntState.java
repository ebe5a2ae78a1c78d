/*
 * Click callback that writes a fixed value into a MutableIntState: index 0 writes 1 and any other
 * index writes 0. Repeated calls leave the same value, so the value does not flip back and forth.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleIntState implements Function0 {
    public final int index;
    public final MutableIntState state;

    public ToggleIntState(MutableIntState state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        MutableIntState state = this.state;
        switch (index) {
            case 0:
                state.setIntValue(1);
                break;
            default:
                state.setIntValue(0);
                break;
        }
        return Unit.INSTANCE;
    }
}
