/*
 * Click handler for a file list row that either selects the row, opens a folder or hands the file
 * on. Both kinds run the same steps. The current FileBrowserUiState is read from $stateHolder on
 * each call, so a change of mode takes effect on the next click without rebuilding the handler.
 */
package app.ui.screen;

import androidx.compose.runtime.State;

import app.clean.SelectionMode;
import app.clean.VFileItem;
import kotlin.jvm.functions.Function1;
import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import app.ui.NavigateTo;
import app.ui.ToggleSelectionKey;

public final class SelectionEventHandler implements Function1 {
    public final int $kind;
    public final FileManagerViewModel $viewModel;
    public final Function1 $onEvent;
    public final State $stateHolder;

    public SelectionEventHandler(FileManagerViewModel fileManagerViewModel, Function1 function1, State state, int i) {
        this.$kind = i;
        this.$viewModel = fileManagerViewModel;
        this.$onEvent = function1;
        this.$stateHolder = state;
    }

    @Override
    public final Object invoke(Object obj) {
        VFileItem vFileItem = (VFileItem) obj;
        switch (this.$kind) {
            case 0: {
                // A null item throws here, before any state is read or any action is sent.
                vFileItem.getClass();
                String str = vFileItem.absolutePath;
                // Multiple-selection mode is checked first, so in that mode even a directory is
                // toggled rather than opened. Outside it, a directory sends NavigateTo with its
                // path and a plain file goes to $onEvent unchanged.
                if (((FileBrowserUiState) this.$stateHolder.getValue()).selectionMode == SelectionMode.MULTIPLE) {
                    this.$viewModel.handleAction(new ToggleSelectionKey(str));
                } else if (vFileItem.isDirectory) {
                    this.$viewModel.handleAction(new NavigateTo(str));
                } else {
                    this.$onEvent.invoke(vFileItem);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                vFileItem.getClass();
                String str = vFileItem.absolutePath;
                if (((FileBrowserUiState) this.$stateHolder.getValue()).selectionMode == SelectionMode.MULTIPLE) {
                    this.$viewModel.handleAction(new ToggleSelectionKey(str));
                } else if (vFileItem.isDirectory) {
                    this.$viewModel.handleAction(new NavigateTo(str));
                } else {
                    this.$onEvent.invoke(vFileItem);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
