/*
 * Trash screen view model whose state starts as an empty item list, a false flag, 0L and null.
 * startScan, clearTrash and deleteFromTrash each launch a coroutine on viewModelScope, so they are
 * cancelled when the view model is cleared, while restoreFromTrash invokes a CallbackAction
 * directly on the caller's thread.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.settings.AppSettings;
import app.ui2.CallbackAction;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ScanViewModel extends ViewModel {
    public final AppSettings scanRepository;
    public final MutableStateFlow<TrashUiState> uiState;
    public final StateFlow<TrashUiState> uiStateFlow;

    public ScanViewModel(AppSettings appSettings) {
        this.scanRepository = appSettings;
        this.uiState = StateFlowKt.MutableStateFlow(new TrashUiState(CollectionsKt.emptyList(), false, 0L, null));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
    }

    public final void startScan() {
        // Every call starts a new load; an earlier one still running is not cancelled here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> TrashRestoreJobKt.loadTrash(this, c));
    }

    public final void clearTrash() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new app.coroutines.BackgroundTaskLambda(this, null, 10));
    }

    public final void deleteFromTrash(TrashItem item) {
        // The item is captured by the lambda and handed to the job when the coroutine runs.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new TrashRestoreJob(0, this, item).run(c));
    }

    public final void restoreFromTrash(TrashItem item) {
        new CallbackAction(15, this, item).invoke();
    }
}
