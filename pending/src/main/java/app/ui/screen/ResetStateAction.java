package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import app.ui.ResetCommand;

public final class ResetStateAction implements mb.a_2 {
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
                return xa.y.a;
            default:
                // The flag is cleared first, even when the state update below has to retry.
                this.flag.setValue(Boolean.FALSE);
                ac.n1_2 mutableStateFlow = this.store.stateFlow;
                // Retry until the state update is applied atomically
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // The copy is rebuilt from the freshly read value on each pass, so updates
                    // made in between are not overwritten.
                    if (mutableStateFlow.j(value, FileBrowserUiState.copy$default((FileBrowserUiState) value, null, null, null, null, null, null, null, null, false, null, null, null, false, null, 15359))) {
                        return xa.y.a;
                    }
                }
        }
    }
}
