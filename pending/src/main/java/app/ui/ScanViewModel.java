package app.ui;

import androidx.lifecycle.ViewModel;
import app.coroutines.SuspendContinuation;
import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;
import collections.EmptyItems;
import coroutines.CoroutineLauncher;
import storage.AppSettings;

/**
 * View model for the scan screen. Its state starts with an empty item list, a false flag, zero and
 * null.
 */
public final class ScanViewModel extends ViewModel {
    public final AppSettings scanRepository;
    public final MutableStateFlow uiState;
    public final FolderCreationFlow uiStateFlow;

    public ScanViewModel(AppSettings appSettings) {
        this.scanRepository = appSettings;
        this.uiState = StateFlowKt.mutableStateFlow(new TrashUiState(EmptyItems.INSTANCE, false, 0L, null));
        this.uiStateFlow = StateFlowKt.asStateFlow(this.uiState);
    }

    public final void startScan() {
        // Each call launches a new coroutine. Calls that overlap are not merged here.
        CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new SuspendContinuation(this, null, 21), 3);
    }
}
