package app.ui;

import android.content.Context;

import cn.dalvator.sustream.R;

/**
 * Turns a playback error into the play-failed message shown in the player state.
 */
public final class PlayerErrorListener implements m1.k0_2 {
    public final PlayerViewModel owner;

    public PlayerErrorListener(PlayerViewModel playerViewModel) {
        this.owner = playerViewModel;
    }

    @Override
    public final void m(m1.g0 playbackError) {
        String localizedMessage;
        playbackError.getClass();
        PlayerViewModel playerViewModel = this.owner;
        Context context = playerViewModel.context;
        ac.n1_2 mutableStateFlow = playerViewModel.uiState;
        Object value;
        MediaPlayerUiState mediaPlayerUiState;
        do {
            value = mutableStateFlow.getValue();
            mediaPlayerUiState = (MediaPlayerUiState) value;
            context.getClass();
            localizedMessage = playbackError.getLocalizedMessage();
            // An error without a localized message falls back to the unsupported-format string.
            // That string is then inserted into the play-failed message.
            if (localizedMessage == null) {
                context.getClass();
                localizedMessage = context.getString(R.string.vm_media_player_unsupported_format);
                localizedMessage.getClass();
            }
        } while (!mutableStateFlow.j(value, MediaPlayerUiState.copy(mediaPlayerUiState, false, context.getString(R.string.vm_media_player_play_failed, localizedMessage), 3)));
    }
}
