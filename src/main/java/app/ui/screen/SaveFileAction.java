/*
 * Implements confirm actions for dialogs, with kind choosing the behaviour. Kinds 0 and 1 clear a
 * Boolean state and then pass the Set held in the second state to onConfirm. The other kinds
 * validate a text field: non-blank input is trimmed and confirmed, and blank input raises an error
 * flag instead. Kind 3 also ensures the confirmed name ends in .zip.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * What each MutableState holds depends on kind. In kinds 0 and 1, $text$delegate holds a Boolean
 * and $showError$delegate holds a Set. In the other kinds, they hold a String and a Boolean flag.
 */
public final class SaveFileAction implements Function0<Unit> {
    public final int kind;
    public final Function1 $onConfirm;
    public final MutableState $showError$delegate;
    public final MutableState $text$delegate;

    public SaveFileAction(Function1 function1, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.$onConfirm = function1;
        this.$text$delegate = mutableState;
        this.$showError$delegate = mutableState2;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            // The Boolean state is set to false before onConfirm runs, so the callback sees it
            // already cleared.
            case 0:
                this.$text$delegate.setValue(Boolean.FALSE);
                this.$onConfirm.invoke((Set) this.$showError$delegate.getValue());
                break;
            case 1:
                this.$text$delegate.setValue(Boolean.FALSE);
                this.$onConfirm.invoke((Set) this.$showError$delegate.getValue());
                break;
            case 2:
                // Kinds 2, 4 and the default share this logic. For example, "  notes " confirms
                // "notes", while "   " sets the error flag and does not call onConfirm.
                if (!StringsKt.isBlank((String) this.$text$delegate.getValue())) {
                    this.$onConfirm.invoke(StringsKt.trim((String) this.$text$delegate.getValue()).toString());
                    break;
                } else {
                    this.$showError$delegate.setValue(true);
                    break;
                }
            case 3:
                // Despite its name, lowerCase keeps the user's original casing. Only lowerCase2 is
                // lowercased, and it is used just for the suffix test.
                String lowerCase = StringsKt.trim((String) this.$text$delegate.getValue()).toString();
                if (!StringsKt.isBlank(lowerCase)) {
                    // Locale.ROOT keeps the case conversion independent of the device language.
                    String lowerCase2 = lowerCase.toLowerCase(Locale.ROOT);
                    // Append the .zip extension unless the name already has it
                    if (!StringsKt.endsWith(lowerCase2, ".zip", false)) {
                        // For example, "  Backup.ZIP " is trimmed to "Backup.ZIP". Its lowercase
                        // copy already ends with .zip, so "Backup.ZIP" is confirmed unchanged,
                        // while "notes" becomes "notes.zip".
                        lowerCase = lowerCase + ".zip";
                    }
                    this.$onConfirm.invoke(lowerCase);
                    break;
                } else {
                    // Blank input, or input made only of whitespace, raises the error flag and
                    // skips onConfirm.
                    this.$showError$delegate.setValue(true);
                    break;
                }
            case 4:
                if (!StringsKt.isBlank((String) this.$text$delegate.getValue())) {
                    this.$onConfirm.invoke(StringsKt.trim((String) this.$text$delegate.getValue()).toString());
                    break;
                } else {
                    this.$showError$delegate.setValue(true);
                    break;
                }
            default:
                if (!StringsKt.isBlank((String) this.$text$delegate.getValue())) {
                    this.$onConfirm.invoke(StringsKt.trim((String) this.$text$delegate.getValue()).toString());
                    break;
                } else {
                    this.$showError$delegate.setValue(true);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
