package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import app.ui.ResetCommand;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final MutableState flag;
    public final int kind;
    public final FileManagerViewModel store;

    public ResetStateAction(FileManagerViewModel fileManagerViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.store = fileManagerViewModel;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The reset is dispatched before the flag is cleared.
                this.store.handleAction(ResetCommand.INSTANCE);
                this.flag.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                // The flag is cleared first, even when the state update below has to retry.
                this.flag.setValue(Boolean.FALSE);
                kotlinx.coroutines.flow.MutableStateFlow<FileBrowserUiState> mutableStateFlow = this.store.getStateFlow$sustream();
                // Retry until the state update is applied atomically
                while (true) {
                    FileBrowserUiState value = mutableStateFlow.getValue();
                    // The copy is rebuilt from the freshly read value on each pass, so updates
                    // made in between are not overwritten.
                    // Every field is kept but fileDetail, which becomes null.
                    if (mutableStateFlow.compareAndSet(value, value.copy(value.currentPath, value.breadcrumbs, value.files, value.viewMode, value.sortDimension, value.sortOrder, value.selectionMode, value.selectedItems, value.isLoading, value.error, null, value.searchQuery, value.isSearching, value.searchResults))) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
        }
    }
}
