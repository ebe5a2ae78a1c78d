package app.ui.screen;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.media3.exoplayer.ExoPlayer;
import effect.DisposeResult;

/**
 * Callbacks bound to an ExoPlayer instance. Kind 0 builds the disposable effect result,
 * any other kind creates a view for the given context that shows the player.
 */
public final class PlayerEffect implements mb.c_2 {
    public final int kind;
    public final ExoPlayer player;

    public PlayerEffect(ExoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            // The scope is only null-checked here. The result is bound to this player.
            case 0: {
                ((DisposableEffectScope) arg).getClass();
                return new DisposeResult(player, 3);
            }
            default: {
                // Every call builds a new view and attaches the same player. Nothing here detaches
                // or releases the player.
                Context context = (Context) arg;
                context.getClass();
                r3.f0_2 view = new r3.f0_2(context);
                view.setPlayer(player);
                return view;
            }
        }
    }
}
