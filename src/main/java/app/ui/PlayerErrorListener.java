/*
 * Media3 player listener that writes a playback failure into the owning PlayerViewModel's uiState,
 * keeping the title and fullscreen flag and setting the third copy field to a formatted
 * play-failed message.
 */
package app.ui;

import android.content.Context;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import kotlinx.coroutines.flow.MutableStateFlow;

import cn.dalvator.sustream.R;

public final class PlayerErrorListener implements Player.Listener {
    public final PlayerViewModel owner;

    public PlayerErrorListener(PlayerViewModel playerViewModel) {
        this.owner = playerViewModel;
    }

    @Override
    public final void onPlayerError(PlaybackException playbackError) {
        String localizedMessage;
        playbackError.getClass();
        PlayerViewModel playerViewModel = this.owner;
        Context context = playerViewModel.getApplication();
        MutableStateFlow<MediaPlayerUiState> mutableStateFlow = playerViewModel.uiState;
        MediaPlayerUiState mediaPlayerUiState;
        // Read, copy, compareAndSet loop, so an update made to uiState at the same moment is
        // retried rather than overwritten.
        do {
            mediaPlayerUiState = mutableStateFlow.getValue();
            context.getClass();
            // The error's own localized message is used when present; when it is null the
            // unsupported-format string is used instead, and either one fills the play-failed
            // template.
            localizedMessage = playbackError.getLocalizedMessage();
            if (localizedMessage == null) {
                context.getClass();
                localizedMessage = context.getString(R.string.vm_media_player_unsupported_format);
                localizedMessage.getClass();
            }
        } while (!mutableStateFlow.compareAndSet(mediaPlayerUiState, mediaPlayerUiState.copy(mediaPlayerUiState.getTitle(), mediaPlayerUiState.isFullscreen(), context.getString(R.string.vm_media_player_play_failed, localizedMessage))));
    }
}
