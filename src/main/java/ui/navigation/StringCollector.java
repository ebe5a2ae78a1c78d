package ui.navigation;

import app.ui.FileManagerViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted String to showError, and both classIds behave the same. emit never
 * suspends, so messages are shown in emission order.
 */
public final class StringCollector implements FlowCollector {
    public final int $r8$classId;
    public final FileManagerViewModel viewModel;

    public StringCollector(FileManagerViewModel fileManagerViewModel, int i) {
        this.$r8$classId = i;
        this.viewModel = fileManagerViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                String query = (String) obj;
                this.viewModel.showError(query);
                return Unit.INSTANCE;
            default:
                String query2 = (String) obj;
                this.viewModel.showError(query2);
                return Unit.INSTANCE;
        }
    }
}
