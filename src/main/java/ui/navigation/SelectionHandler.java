/*
 * Routes selection events to PrivacyVaultViewModel. $r8$classId 0 and 1 take a set of selected
 * items and start a background call to VaultBatchJobKt.moveIntoVault. 2 and any other id take an
 * index and send a ToggleItem event to handleEvent.
 */
package ui.navigation;

import androidx.lifecycle.ViewModelKt;

import app.ui.PrivacyVaultViewModel;
import app.ui.ToggleItem;
import app.ui.VaultBatchJobKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.Set;

public final class SelectionHandler implements Function1 {
    public final int $r8$classId;
    /**
     * The single target of every branch: both the launched move and the toggle events act on this
     * instance.
     */
    public final PrivacyVaultViewModel viewModel;

    public SelectionHandler(PrivacyVaultViewModel privacyvaultviewmodel, int i) {
        this.$r8$classId = i;
        this.viewModel = privacyvaultviewmodel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Set selected = (Set) obj;
                PrivacyVaultViewModel viewModel = this.viewModel;
                // Moves the selection into the vault in the view model's scope, only for a non-empty selection
                if (!selected.isEmpty()) {
                    // The coroutine runs on the IO dispatcher in the view model's scope, so invoke
                    // returns at once without waiting for the move to finish.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> {
                        VaultBatchJobKt.moveIntoVault(viewModel, selected);
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            case 1:
                Set selected2 = (Set) obj;
                PrivacyVaultViewModel viewModel2 = this.viewModel;
                if (!selected2.isEmpty()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> {
                        VaultBatchJobKt.moveIntoVault(viewModel2, selected2);
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            case 2:
                int index = ((Integer) obj).intValue();
                // The index is wrapped as it is, with no range check here.
                this.viewModel.handleEvent(new ToggleItem(index));
                return Unit.INSTANCE;
            default:
                int index2 = ((Integer) obj).intValue();
                this.viewModel.handleEvent(new ToggleItem(index2));
                return Unit.INSTANCE;
        }
    }
}
