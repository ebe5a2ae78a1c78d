package ui.navigation;

import androidx.lifecycle.ViewModelKt;
import app.ui.VaultBatchJobKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.PrivacyVaultViewModel;
import app.ui.ToggleItem;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Set;

/**
 * Variants 0 and 1 take a Set of selected entries. All other variants take an Integer index and
 * send a ToggleItem event for it. A wrong argument type fails the cast.
 */
public final class SelectionHandler implements Function1 {
    public final int $r8$classId;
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
                // Runs the selection work in the view model's scope, only for a non-empty selection
                if (!selected.isEmpty()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VaultBatchJobKt.moveFilesIntoVault(viewModel, selected, (Continuation) continuation));
                }
                return Unit.INSTANCE;
            case 1:
                Set selected2 = (Set) obj;
                PrivacyVaultViewModel viewModel2 = this.viewModel;
                if (!selected2.isEmpty()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VaultBatchJobKt.moveFilesIntoVault(viewModel2, selected2, (Continuation) continuation));
                }
                return Unit.INSTANCE;
            case 2:
                int index = ((Integer) obj).intValue();
                this.viewModel.handleEvent(new ToggleItem(index));
                return Unit.INSTANCE;
            default:
                int index2 = ((Integer) obj).intValue();
                this.viewModel.handleEvent(new ToggleItem(index2));
                return Unit.INSTANCE;
        }
    }
}
