/*
 * Sends one file-browser action to the view model when invoked, chosen by $backgroundColor. 0
 * sends a CopyToClipboardAction and 1 a CutToClipboard, each built from the current selectedItems.
 * 2 sends a ShowDetailKey for the single selected item, and any other value switches the view
 * mode. The UI state is read at call time, not when the object is built.
 */
package app.ui.screen;

import androidx.compose.runtime.State;

import app.clean.ViewMode;
import app.ui.CopyToClipboardAction;
import app.ui.CutToClipboard;
import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import app.ui.SetViewMode;
import app.ui.ShowDetailKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeActions implements Function0 {
    public final int $backgroundColor;
    public final FileManagerViewModel viewModel;
    public final State uiState;

    public HomeActions(FileManagerViewModel fileManagerViewModel, State state, int i) {
        this.$backgroundColor = i;
        this.viewModel = fileManagerViewModel;
        this.uiState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$backgroundColor) {
            case 0:
                CopyToClipboardAction copyToClipboardAction = new CopyToClipboardAction(((FileBrowserUiState) this.uiState.getValue()).selectedItems);
                this.viewModel.handleAction(copyToClipboardAction);
                break;
            case 1:
                CutToClipboard cutToClipboard = new CutToClipboard(((FileBrowserUiState) this.uiState.getValue()).selectedItems);
                this.viewModel.handleAction(cutToClipboard);
                break;
            case 2:
                // Example: with three selected items the size is 3, so the switch breaks and
                // nothing is sent; an empty selection behaves the same way.
                if (((FileBrowserUiState) this.uiState.getValue()).selectedItems.size() == 1) {
                    // first cannot fail here because the size is exactly 1, but the item must be a
                    // String or the cast throws.
                    ShowDetailKey showDetailKey = new ShowDetailKey((String) kotlin.collections.CollectionsKt.first(((FileBrowserUiState) this.uiState.getValue()).selectedItems));
                    this.viewModel.handleAction(showDetailKey);
                    return Unit.INSTANCE;
                }
                break;
            default:
                ViewMode viewMode = ((FileBrowserUiState) this.uiState.getValue()).viewMode;
                // LIST becomes GRID; GRID, or any other mode, becomes LIST.
                ViewMode toggledViewMode = viewMode == ViewMode.LIST ? ViewMode.GRID : ViewMode.LIST;
                SetViewMode setViewMode = new SetViewMode(toggledViewMode);
                this.viewModel.handleAction(setViewMode);
                break;
        }
        return Unit.INSTANCE;
    }
}
