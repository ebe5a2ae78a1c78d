/*
 * Handles a text field's new value by writing it into a text state and setting or clearing an
 * error state according to kind. Kind 0 keeps the text as is and kind 1 strips whitespace first,
 * and both clear the error; kinds 2 to 5 keep the text and mark it as an error when blank. Kind 6
 * and every other kind accept only four or fewer digits and otherwise leave both states untouched.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TextInputHandler implements Function1<Object, Unit> {
    public final MutableState errorState;
    public final MutableState textState;
    public final int kind;

    public TextInputHandler(MutableState textState, MutableState errorState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.errorState = errorState;
    }

    @Override
    public final Unit invoke(Object input) {
        String newValue = (String) input;
        switch (this.kind) {
            case 0:
                newValue.getClass();
                this.textState.setValue(newValue);
                this.errorState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                newValue.getClass();
                // Removes every whitespace character, so " 12 3\n" becomes "123"; the pattern is
                // compiled again on each call.
                Pattern compile = Pattern.compile("[\\s\\r\\n]");
                compile.getClass();
                String replaceAll = compile.matcher(newValue).replaceAll("");
                replaceAll.getClass();
                this.textState.setValue(replaceAll);
                this.errorState.setValue(null);
                return Unit.INSTANCE;
            case 2:
            case 3:
            case 4:
            case 5:
                newValue.getClass();
                this.textState.setValue(newValue);
                // The error becomes TRUE for empty or whitespace-only input such as "   ", yet
                // that text is still stored.
                Boolean error = StringsKt.isBlank(newValue);
                this.errorState.setValue(error);
                return Unit.INSTANCE;
            case 6:
                newValue.getClass();
                // Accept only up to four digits
                if (newValue.length() <= 4) {
                    // Character.isDigit in this loop also accepts non-ASCII Unicode digits, not
                    // only 0 to 9.
                    int i = 0;
                    while (true) {
                        // Reaching the end means every character was a digit, so "0427" is stored;
                        // "12a" or "12345" leave the previous text in place, and an empty string
                        // passes, which clears the field.
                        if (i >= newValue.length()) {
                            this.textState.setValue(newValue);
                            this.errorState.setValue(null);
                            break;
                        } else if (!Character.isDigit(newValue.charAt(i))) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                return Unit.INSTANCE;
            // The same four-digit rule as kind 6 applies to every kind above 6 and to negative
            // kinds.
            default:
                newValue.getClass();
                if (newValue.length() <= 4) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= newValue.length()) {
                            this.textState.setValue(newValue);
                            this.errorState.setValue(null);
                            break;
                        } else if (!Character.isDigit(newValue.charAt(i2))) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
