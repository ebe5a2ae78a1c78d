package app.ui;

/**
 * Holds the image viewer state. Every event replaces the whole state with a modified copy.
 */
public final class ViewerViewModel extends androidx.lifecycle.ViewModel {
    public final app.documents.FileSystem repository;

    public final app.flow.UiStateFlow stateFlow;

    public final app.flow.FolderCreationFlow state;

    public ViewerViewModel(app.documents.FileSystem repository) {
        super();
        this.repository = repository;
        app.ui.ImageViewerUiState initialValue = new app.ui.ImageViewerUiState(false, 0, 255, null);
        this.stateFlow = app.flow.StateFlows.mutableStateFlow(initialValue);
        this.state = app.flow.StateFlows.asStateFlow(stateFlow);
    }

    public final void onEvent(app.ui.ListAction event) {
        if (event instanceof app.ui.OpenPath) {
            String path = ((app.ui.OpenPath) event).path;
            app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.ImageListLoader(this, path, null), 3);
        } else if (event instanceof app.ui.SwipeToIndex) {
            int index = ((app.ui.SwipeToIndex) event).index;
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            // Re-reads and retries until compareAndSet succeeds, so an update made by another
            // writer between the read and the write is not lost.
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState newState = (app.ui.ImageViewerUiState) current;
                // An index below 0 or at or past the end of images leaves the state unchanged. For
                // example, with 4 images, index 4 writes back the current value.
                if ((index >= 0) && (index < newState.images.size())) {
                    // The mask marks the arguments that keep their current values.
                    newState = app.ui.ImageViewerUiState.copy$default(newState, index, null, 0.0F, null, false, null, null, 230);
                }
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.PreviewIcons) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            // With no item at currentIndex, this event does nothing.
            app.clean.VFileItem item = ((app.clean.VFileItem) app.collections.CollectionUtils.getOrNull(state.currentIndex, state.images));
            if (item != null) {
                app.flow.UiStateFlow mutableStateFlow = stateFlow;
                while (true) {
                    java.lang.Object current = mutableStateFlow.getValue();
                    app.ui.ImageViewerUiState newState = app.ui.ImageViewerUiState.copy$default((app.ui.ImageViewerUiState) current, 0, null, 0.0F, null, false, item.absolutePath, null, 191);
                    if (mutableStateFlow.compareAndSet(current, newState)) {
                        break;
                    }
                }
            }
        } else if (event instanceof app.ui.OpenItem) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            app.clean.VFileItem item = ((app.clean.VFileItem) app.collections.CollectionUtils.getOrNull(state.currentIndex, state.images));
            if (item != null) {
                // The job receives the state read above, not any value set after this point.
                app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.coroutines.ProgressUpdate(state, this, item, null, 21), 3);
            }
        } else if (event instanceof app.ui.CleanIcons) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            app.clean.VFileItem item = ((app.clean.VFileItem) app.collections.CollectionUtils.getOrNull(state.currentIndex, state.images));
            // With no item at currentIndex, no job is launched.
            if (item != null) {
                app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.DocIndexLoadCoroutine(this, item, null, 1), 3);
            }
        } else if (event instanceof app.ui.RotateImage) {
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                // Keeps the angle in 0 to 359 when it starts in that range. For example, 270 + 90
                // = 360, which wraps to 0.
                app.ui.ImageViewerUiState rotated = app.ui.ImageViewerUiState.copy$default(value, 0, null, (value.rotation + 90.0F) % 360.0F, null, false, null, null, 247);
                if (mutableStateFlow.compareAndSet(current, rotated)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.ContentLambdaFactoryB) {
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState newState = app.ui.ImageViewerUiState.copy$default((app.ui.ImageViewerUiState) current, 0, null, 0.0F, null, false, null, null, 239);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.PreviewSingletons) {
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState newState = app.ui.ImageViewerUiState.copy$default((app.ui.ImageViewerUiState) current, 0, null, 0.0F, null, false, null, null, 191);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else {
            // CloseDetail is the last handled event. Any other event reaches unreachable().
            if (!(event instanceof app.ui.CloseDetail)) {
                app.errors.Assertions.unreachable();
                return;
            }
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState newState = app.ui.ImageViewerUiState.copy$default((app.ui.ImageViewerUiState) current, 0, null, 0.0F, null, false, null, null, 223);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        }
    }
}
