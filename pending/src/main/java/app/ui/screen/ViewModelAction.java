/*
 * Serves two dialog click handlers over a SelectionViewModel and the MutableState flag that shows
 * the add dialog, picked by index. Index 0 hides the dialog and then rewrites the view model's
 * state to a copy made by CategoryUiState.copy$default; any other index hands a ReaderCoroutine
 * over the view model to xb.z.x and hides the dialog afterwards.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.coroutines.ReaderCoroutine;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.CategoryUiState;
import app.ui.SelectionViewModel;

public final class ViewModelAction implements Function0 {
    /**
     * 0 selects the state rewrite; every other value selects the coroutine path.
     */
    public final int index;
    public final MutableState showAddDialog$delegate;
    public final SelectionViewModel viewModel;

    public ViewModelAction(SelectionViewModel viewModel, MutableState mutableState, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.showAddDialog$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                // The dialog is hidden before the state is rewritten.
                this.showAddDialog$delegate.setValue(false);
                ac.n1_2 stateFlow = this.viewModel.state;
                Object current;
                // Loops, reading the current value on each pass and building its copy with mask
                // 383, until stateFlow.j returns true for that pair; each copy is built from the
                // value read on that same pass.
                do {
                    current = stateFlow.getValue();
                } while (!stateFlow.j(current, CategoryUiState.copy$default((CategoryUiState) current, null, false, null, null, null, null, 383)));
                return unit;
            }
            default: {
                final SelectionViewModel viewModel = this.viewModel;
                l1.a_2 scope = androidx.lifecycle.p0_2.g(viewModel);
                ec.e_2 defaultScheduler = xb.j0_2.a;
                // The scope comes from p0_2.g applied to the view model, the second argument is
                // ec.d_2.a, and ReaderCoroutine gets selector 10.
                xb.z.x(scope, ec.d_2.a, null, new ReaderCoroutine(viewModel, null, 10), 2);
                // The flag is cleared after the hand-off, so the dialog closes whatever the
                // coroutine later does.
                this.showAddDialog$delegate.setValue(false);
                return unit;
            }
        }
    }
}
