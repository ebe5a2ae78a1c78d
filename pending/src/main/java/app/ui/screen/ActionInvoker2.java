/*
 * Zero-argument callback that sends one fixed event to a CleanupViewModel, chosen by the variant
 * given at construction. Every call returns Unit.
 */
package app.ui.screen;

import app.ui.CleanupViewModel;

import kotlin.Unit;

public final class ActionInvoker2 implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final CleanupViewModel handler;

    public ActionInvoker2(CleanupViewModel cleanupViewModel, int i) {
        this.variant = i;
        this.handler = cleanupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 2 both send DismissEvent and 1 sends ConfirmEvent. Any other value,
        // negatives included, falls through to RetryEvent.
        switch (this.variant) {
            case 0:
                this.handler.handleAction(app.ui.DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.handler.handleAction(app.ui.ConfirmEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.handler.handleAction(app.ui.DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.handler.handleAction(app.ui.RetryEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
