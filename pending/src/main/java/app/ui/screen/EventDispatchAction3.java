/*
 * Forwards one fixed event object to VaultViewModel.onEvent each time it is invoked, with
 * eventType picking which object to send.
 */
package app.ui.screen;

import app.ui.CleanSelected2;
import app.ui.EventAction;
import app.ui.EventActionC;
import app.ui.VaultViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Compose lambda wrapper class for {@code VaultViewModel::onEvent}.
 * Implements kotlin.jvm.functions.Function0.
 */
public final class EventDispatchAction3 implements Function0 {
    /**
     * Selector read on every invoke: 0 and 1 send EventAction.INSTANCE, 2 sends
     * CleanSelected2.INSTANCE, and any other value, including negatives, sends
     * EventActionC.INSTANCE.
     */
    public final int eventType;
    public final VaultViewModel dispatcher;

    public EventDispatchAction3(VaultViewModel dispatcher, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        switch (eventType) {
            case 0:
                dispatcher.onEvent(EventAction.INSTANCE);
                break;
            case 1:
                dispatcher.onEvent(EventAction.INSTANCE);
                break;
            case 2:
                dispatcher.onEvent(CleanSelected2.INSTANCE);
                break;
            default:
                dispatcher.onEvent(EventActionC.INSTANCE);
                break;
        }
        // Returns Unit.INSTANCE after the single onEvent call, matching what a Function0 caller
        // expects.
        return Unit.INSTANCE;
    }
}
