/*
 * Holds the image viewer's ImageViewerUiState in stateFlow, exposes it read-only as state and
 * changes it only through onEvent. Opening a path, deleting and loading detail run as coroutines
 * in viewModelScope. Swiping, rotating, sharing and the dismiss or handled acknowledgements edit
 * the state at once. Each of those edits uses a compareAndSet loop that copies the current state
 * with chosen fields replaced, retrying when another writer got in first.
 */
package app.ui;

public final class ViewerViewModel extends androidx.lifecycle.ViewModel {
    public final app.documents.FileSystem repository;

    public final kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> stateFlow;

    public final kotlinx.coroutines.flow.StateFlow<app.ui.ImageViewerUiState> state;

    public ViewerViewModel(app.documents.FileSystem repository) {
        super();
        this.repository = repository;
        app.ui.ImageViewerUiState initialValue = new app.ui.ImageViewerUiState();
        this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initialValue);
        this.state = kotlinx.coroutines.flow.FlowKt.asStateFlow(stateFlow);
    }

    public final void onEvent(app.ui.IconHolder event) {
        if (event instanceof app.ui.OpenPath) {
            String path = ((app.ui.OpenPath) event).path;
            // Loading the image list for the path is left to ImageListLoader, which receives this
            // model.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> new app.ui.ImageListLoader(this, path).load(c));
        } else if (event instanceof app.ui.SwipeToIndex) {
            int index = ((app.ui.SwipeToIndex) event).index;
            kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
            while (true) {
                app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState newState = (app.ui.ImageViewerUiState) current;
                // An index outside the list leaves the state as it is: with three images, index 3
                // or -1 changes nothing, while index 1 makes the second image current.
                if ((index >= 0) && (index < newState.images.size())) {
                    // Swiping also clears the rotation and the detail.
                    newState = newState.copy(index, newState.images, newState.isLoading, 0.0F, null, newState.shouldNavigateBack, newState.shareFilePath, newState.error);
                }
                // This runs even when nothing changed; compareAndSet on the unchanged value
                // succeeds as long as no other writer intervened, ending the loop.
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.ShareImage) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            // getOrNull returns null when the list is empty or currentIndex is out of range, and
            // the event is then ignored.
            app.clean.VFileItem item = ((app.clean.VFileItem) kotlin.collections.CollectionsKt.getOrNull(state.images, state.currentIndex));
            if (item != null) {
                kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
                while (true) {
                    app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                    app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                    // The path comes from the item read before the loop, so a concurrent swipe
                    // does not change which file is shared. ShareHandled later sets shareFilePath
                    // back to null.
                    app.ui.ImageViewerUiState newState = value.copy(value.currentIndex, value.images, value.isLoading, value.rotation, value.detail, value.shouldNavigateBack, item.absolutePath, value.error);
                    if (mutableStateFlow.compareAndSet(current, newState)) {
                        break;
                    }
                }
            }
        } else if (event instanceof app.ui.DeleteImage) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            app.clean.VFileItem item = ((app.clean.VFileItem) kotlin.collections.CollectionsKt.getOrNull(state.images, state.currentIndex));
            if (item != null) {
                // removeImage gets the state snapshot read above as well as the item, not a fresh
                // read.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> app.ui.ImageViewerJobsKt.removeImage(state, this, item, c));
            }
        } else if (event instanceof app.ui.ShowDetail) {
            app.ui.ImageViewerUiState state = (app.ui.ImageViewerUiState) stateFlow.getValue();
            app.clean.VFileItem item = ((app.clean.VFileItem) kotlin.collections.CollectionsKt.getOrNull(state.images, state.currentIndex));
            if (item != null) {
                // The detail is filled in later by loadImageDetail; DismissDetail sets it back to
                // null.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> app.ui.ImageViewerJobsKt.loadImageDetail(this, item, c));
            }
        } else if (event instanceof app.ui.RotateImage) {
            kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
            while (true) {
                app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                // Rotation steps by 90 degrees and wraps at 360: 0, 90, 180, 270, then back to 0.
                app.ui.ImageViewerUiState rotated = value.copy(value.currentIndex, value.images, value.isLoading, (value.rotation + 90.0F) % 360.0F, value.detail, value.shouldNavigateBack, value.shareFilePath, value.error);
                if (mutableStateFlow.compareAndSet(current, rotated)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.DismissDetail) {
            kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
            while (true) {
                app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                // Only detail is cleared; the current image and its rotation stay.
                app.ui.ImageViewerUiState newState = value.copy(value.currentIndex, value.images, value.isLoading, value.rotation, null, value.shouldNavigateBack, value.shareFilePath, value.error);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (event instanceof app.ui.ShareHandled) {
            kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
            while (true) {
                app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                // Only shareFilePath is cleared; all other fields are copied.
                app.ui.ImageViewerUiState newState = value.copy(value.currentIndex, value.images, value.isLoading, value.rotation, value.detail, value.shouldNavigateBack, null, value.error);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else {
            // NavigatedBack is the last handled event. Any other event reaches unreachable().
            if (!(event instanceof app.ui.NavigatedBack)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            kotlinx.coroutines.flow.MutableStateFlow<app.ui.ImageViewerUiState> mutableStateFlow = stateFlow;
            while (true) {
                app.ui.ImageViewerUiState current = mutableStateFlow.getValue();
                app.ui.ImageViewerUiState value = (app.ui.ImageViewerUiState) current;
                // Resets shouldNavigateBack to false; nothing else changes.
                app.ui.ImageViewerUiState newState = value.copy(value.currentIndex, value.images, value.isLoading, value.rotation, value.detail, false, value.shareFilePath, value.error);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        }
    }
}
