/*
 * Three callbacks of a four-digit password screen share one view model and one state. Kind 0 takes
 * a new password, sends it as SetPassword and sets the state to false. Kind 1 runs on a keyboard
 * action and sends VerifyPassword when the current input is four characters. Other kinds filter
 * typed text before storing it and clearing the error.
 */
package app.ui.screen;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableState;
import app.ui.DismissPasswordError;
import app.ui.PrivacyVaultViewModel;
import app.ui.SetPassword;
import app.ui.VerifyPassword;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InputCallbacks implements Function1 {
    public final PrivacyVaultViewModel viewModel;
    /**
     * Holds a Boolean for kind 0 but a String for kinds 1 and 2, so each instance needs a state of
     * the matching type.
     */
    public final MutableState inputState;
    public final int kind;

    public InputCallbacks(PrivacyVaultViewModel viewModel, MutableState inputState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                String newInput = (String)arg;
                newInput.getClass();
                SetPassword passwordEvent2 = new SetPassword(newInput);
                viewModel.handleEvent(passwordEvent2);
                inputState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((KeyboardActionScope)arg).getClass();

                // Example: 123 sends nothing, 1234 sends VerifyPassword with 1234; the state is
                // read a second time to build the event.
                String value = (String)inputState.getValue();
                int length = value.length();

                // Verify only once a full 4-digit code is entered
                if (length == 4) {
                    String value2 = (String)inputState.getValue();
                    VerifyPassword verify = new VerifyPassword(value2);
                    viewModel.handleEvent(verify);
                }

                return Unit.INSTANCE;
            default:
                String input = (String)arg;
                input.getClass();

                // Accept at most 4 characters, digits only
                int length2 = input.length();
                // Example: 12a returns at the a with the state unchanged, 12345 is ignored for its
                // length, and an empty string is stored and clears the error. Character.isDigit
                // also accepts non-ASCII digits.
                if (length2 <= 4) {
                    for (int index = 0; index < input.length(); index++) {
                        if (!Character.isDigit(input.charAt(index))) {
                            return Unit.INSTANCE;
                        }
                    }

                    inputState.setValue(input);
                    DismissPasswordError dismiss = DismissPasswordError.INSTANCE;
                    viewModel.handleEvent(dismiss);
                }
                return Unit.INSTANCE;
        }
    }
}
