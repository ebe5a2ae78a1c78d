/*
 * Sends NavigateBackEvent.INSTANCE to PlayerViewModel.onAction each time it is invoked, then
 * returns Unit.INSTANCE.
 */
package app.ui.screen;

import app.ui.NavigateBackEvent;
import app.ui.PlayerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Compose lambda wrapper class for {@code PlayerViewModel::onAction}.
 * Implements kotlin.jvm.functions.Function0.
 */
public final class NavigateBackAction implements Function0 {
    /**
     * Selects a branch, but both branches send the same event object, so every value leads to the
     * same call.
     */
    public final int navigationKind;
    public final PlayerViewModel dispatcher;

    public NavigateBackAction(PlayerViewModel dispatcher, int navigationKind) {
        this.navigationKind = navigationKind;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        // Exactly one onAction call happens per invoke.
        switch (navigationKind) {
            case 0:
                dispatcher.onAction(NavigateBackEvent.INSTANCE);
                break;
            default:
                dispatcher.onAction(NavigateBackEvent.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
