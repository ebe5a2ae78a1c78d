/*
 * Owns one ExoPlayer for the life of this view model, plus the media screen's state flow. The
 * constructor builds the player and attaches a PlayerErrorListener; onAction picks work by the
 * action's runtime type: opening a file runs OpenFileAction in a coroutine, the back event flips
 * the fullscreen flag, and the stop action halts and empties the player; other types throw.
 * onCleared releases the player, after which it must not be used.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import app.documents.FileSystem;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlayerViewModel extends AndroidViewModel {
    public final FileSystem settingsRepository;
    public final MutableStateFlow<MediaPlayerUiState> uiState;
    public final StateFlow<MediaPlayerUiState> uiStateFlow;
    public final ExoPlayer player;

    public PlayerViewModel(Application application, FileSystem settingsRepository) {
        super(application);
        this.settingsRepository = settingsRepository;
        this.uiState = StateFlowKt.MutableStateFlow(new MediaPlayerUiState());
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        // A builder may be built only once (build() checks it).
        ExoPlayer mediaPlayerController = new ExoPlayer.Builder(application).build();
        // The listener is attached before the player is stored, so errors from the first playback
        // reach it.
        PlayerErrorListener listener = new PlayerErrorListener(this);
        mediaPlayerController.addListener(listener);
        this.player = mediaPlayerController;
    }

    public final void onAction(PlayerAction playerAction) {
        if (playerAction instanceof OpenFile) {
            String filePath = ((OpenFile) playerAction).path;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenFileAction(this, filePath, null, 0));
            return;
        }
        if (playerAction instanceof NavigateBackEvent) {
            MutableStateFlow<MediaPlayerUiState> mutableStateFlow = this.uiState;
            MediaPlayerUiState mediaPlayerUiState;
            do {
                mediaPlayerUiState = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(mediaPlayerUiState, mediaPlayerUiState.copy(mediaPlayerUiState.getTitle(), !mediaPlayerUiState.isFullscreen(), mediaPlayerUiState.getError())));
            return;
        }
        if (playerAction instanceof ItemActionLambda) {
            // stop halts playback but keeps the playlist; clearMediaItems then empties it, leaving
            // a player that can still be reused, unlike after release.
            this.player.stop();
            this.player.clearMediaItems();
            return;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final void onCleared() {
        // Frees the player's decoders and other resources once the view model goes away.
        this.player.release();
    }
}
