/*
 * Writes one fixed value into a captured MutableState on each invoke, which notifies anything
 * reading that state. Kind 4 writes TRUE; kinds 0, 1, 3 and 5 write FALSE; kind 2 and any value
 * outside 0 to 5 write null.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Compose lambda wrapper that sets a MutableState to a fixed value chosen by {@code actionKind}.
 * Implements kotlin.jvm.functions.Function0.
 */
public final class ResetFlagAction implements Function0 {
    public final int actionKind;
    /**
     * Holds the state object that is written; the values passed to setValue are Boolean or null.
     */
    public final MutableState state;

    public ResetFlagAction(MutableState state, int actionKind) {
        this.actionKind = actionKind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (actionKind) {
            case 0:
                state.setValue(Boolean.FALSE);
                break;
            case 1:
                state.setValue(Boolean.FALSE);
                break;
            case 2:
                // The value becomes null rather than a Boolean, so readers of this state must
                // accept null.
                state.setValue(null);
                break;
            case 3:
                state.setValue(Boolean.FALSE);
                break;
            case 4:
                state.setValue(Boolean.TRUE);
                break;
            case 5:
                state.setValue(Boolean.FALSE);
                break;
            // Any unlisted kind, such as 6 or -1, clears the state to null.
            default:
                state.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
