/*
 * Submit action for a text field whose text is held in a MutableState. Kind 0 passes the current
 * text to $onSubmit as it is, even when it is empty. Any other kind submits only non-blank text
 * and then clears the field.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.function.Function0;
import app.function.Function1;
import text.StringUtils;

public final class StateSubmitAction implements Function0 {
    public final int $kind;
    public final Function1 $onSubmit;
    public final MutableState $textState$delegate;

    public StateSubmitAction(int i, MutableState mutableState, Function1 function1) {
        this.$kind = i;
        this.$onSubmit = function1;
        this.$textState$delegate = mutableState;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                String value = (String) this.$textState$delegate.getValue();
                this.$onSubmit.invoke(value);
                return core.Unit.INSTANCE;
            }
            default: {
                // The submit runs before the reset so the callback gets the text. For example, "
                // " is neither submitted nor cleared, while "abc" is submitted and the field
                // becomes empty.
                if (!StringUtils.isBlank((String) this.$textState$delegate.getValue())) {
                    this.$onSubmit.invoke((String) this.$textState$delegate.getValue());
                    this.$textState$delegate.setValue("");
                }
                return core.Unit.INSTANCE;
            }
        }
    }
}
