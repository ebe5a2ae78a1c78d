package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import app.documents.FileSystem;
import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;
import checks.Assertions;
import common.ChangeCounter;
import coroutines.CoroutineLauncher;
import player.MediaPlayerController;
import player.PlayerBuilder;

/**
 * Owns one media player for its whole lifetime. The player is created in the constructor and
 * released in onCleared.
 */
public final class PlayerViewModel extends AndroidViewModel {
    public final FileSystem settingsRepository;
    public final MutableStateFlow uiState;
    public final FolderCreationFlow uiStateFlow;
    public final MediaPlayerController player;

    public PlayerViewModel(Application application, FileSystem settingsRepository) {
        super(application);
        this.settingsRepository = settingsRepository;
        this.uiState = StateFlowKt.mutableStateFlow(new MediaPlayerUiState(null, 7));
        this.uiStateFlow = StateFlowKt.asStateFlow(this.uiState);
        PlayerBuilder builder = new PlayerBuilder(application);
        // A builder may be built only once. It is marked as used before the controller is created
        // from it.
        ChangeCounter.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        MediaPlayerController mediaPlayerController = new MediaPlayerController(builder);
        // The error listener is attached before the player is stored, so errors from the first use
        // reach this view model.
        PlayerErrorListener listener = new PlayerErrorListener(this);
        mediaPlayerController.listeners.add(listener);
        this.player = mediaPlayerController;
    }

    public final void onAction(PlayerAction playerAction) {
        if (playerAction instanceof OpenFile) {
            String filePath = ((OpenFile) playerAction).path;
            CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new OpenFileTask(this, filePath, null, 0), 3);
            return;
        }
        if (playerAction instanceof NavigateBackEvent) {
            MutableStateFlow mutableStateFlow = this.uiState;
            Object value;
            MediaPlayerUiState mediaPlayerUiState;
            do {
                value = mutableStateFlow.getValue();
                mediaPlayerUiState = (MediaPlayerUiState) value;
            } while (!mutableStateFlow.compareAndSet(value, MediaPlayerUiState.copy(mediaPlayerUiState, !mediaPlayerUiState.isFullscreen, null, 5)));
            return;
        }
        if (playerAction instanceof ItemActionLambda) {
            // Playback is stopped before the media items are cleared.
            this.player.stop();
            this.player.clearMediaItems();
            return;
        }
        Assertions.noWhenBranchMatched();
    }

    @Override
    public final void onCleared() {
        // The player is released here and must not be used after the view model is cleared.
        this.player.release();
    }
}
