/*
 * Click callbacks for privacy-vault dialogs, each pairing one view-model event with a
 * MutableState. Variants 0 to 3 set the Boolean state to false and send ClearPassword,
 * ExecuteMove, DeleteSelected or RestoreSelectedAction respectively. Any other variant reads the
 * state as a String and sends it inside a VerifyPassword event.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.ui.ClearPassword;
import app.ui.DeleteSelected;
import app.ui.ExecuteMove;
import app.ui.PrivacyVaultViewModel;
import app.ui.RestoreSelectedAction;
import app.ui.VerifyPassword;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionHandler implements Function0 {
    // Selects which dialog action this instance performs
    public final int variant;
    public final PrivacyVaultViewModel viewModel;
    /**
     * Holds a Boolean flag in variants 0 to 3 but a String in the default variant, where any other
     * value fails the cast.
     */
    public final MutableState state;

    public DialogActionHandler(PrivacyVaultViewModel privacyVaultViewModel, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = privacyVaultViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        PrivacyVaultViewModel privacyVaultViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // Variant 0 sends its event before clearing the flag, while variants 1 to 3 clear
                // the flag first; each variant sends exactly one event.
                ClearPassword clearPassword = ClearPassword.INSTANCE;
                privacyVaultViewModel.handleEvent(clearPassword);
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                // ExecuteMove and VerifyPassword are built fresh on each click, while the other
                // events are shared INSTANCE singletons.
                ExecuteMove executeMove = new ExecuteMove();
                privacyVaultViewModel.handleEvent(executeMove);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                DeleteSelected deleteSelected = DeleteSelected.INSTANCE;
                privacyVaultViewModel.handleEvent(deleteSelected);
                return Unit.INSTANCE;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                RestoreSelectedAction restoreSelectedAction = RestoreSelectedAction.INSTANCE;
                privacyVaultViewModel.handleEvent(restoreSelectedAction);
                return Unit.INSTANCE;
            default:
                // The text is read at click time, so it carries the latest typed value, and this
                // branch leaves the state unchanged.
                VerifyPassword verifyPassword = new VerifyPassword((String) mutableState.getValue());
                privacyVaultViewModel.handleEvent(verifyPassword);
                return Unit.INSTANCE;
        }
    }
}
