/*
 * Zero-argument action that passes a stored VFileItem to a one-argument callback and returns Unit,
 * discarding whatever the callback returns.
 */
package app.ui.screen;

import app.clean.VFileItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final Function1 callback;
    public final VFileItem argument;
    public final int kind;

    public ActionInvoker(Function1 callback, VFileItem argument, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // All four branches make the same call, so kind only tells instances apart; a null
        // argument is passed on as is.
        switch (kind) {
            case 0:
                callback.invoke(argument);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(argument);
                return Unit.INSTANCE;
            case 2:
                callback.invoke(argument);
                return Unit.INSTANCE;
            default:
                callback.invoke(argument);
                return Unit.INSTANCE;
        }
    }
}
