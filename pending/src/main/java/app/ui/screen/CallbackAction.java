/*
 * Calls a one-argument callback with a stored string and returns Unit. Both switch branches make
 * the same call, so kind has no effect on the outcome.
 */
package app.ui.screen;

import app.function.Function0;
import app.function.Function1;
import app.lang.Unit;

public final class CallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String argument;

    public CallbackAction(int kind, String argument, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
