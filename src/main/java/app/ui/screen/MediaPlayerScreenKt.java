/*
 * Composes the media player screen for one source. It collects the view model's UI state, gets the
 * hosting activity from the local context, and starts three effects before handing the state and
 * both callbacks to MediaPlayerScaffold. One effect restarts when the source changes, one when the
 * fullscreen flag changes, and one lasts from entering the composition until leaving it. A
 * registered restart block reruns the whole function with the same arguments when Compose
 * recomposes it.
 */
package app.ui.screen;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.coroutines.ToolTask;
import app.ui.MediaPlayerUiState;
import app.ui.OpenFile;
import app.ui.OpenFileAction;
import app.ui.PlayerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

/* compiled from: MediaPlayerScreen.kt */
public abstract class MediaPlayerScreenKt {
    /**
     * The view model and both actions must be non-null, or this throws NullPointerException at
     * once. source is not checked, and a null source simply becomes a null effect key.
     */
    public static final void MediaPlayerScreen(PlayerViewModel playerViewModel, String source, Function0<Unit> topBarAction, Function0<Unit> contentAction, Composer composer, int i) {
        Objects.requireNonNull(playerViewModel);
        Objects.requireNonNull(topBarAction);
        Objects.requireNonNull(contentAction);
        Composer startRestartGroup = composer.startRestartGroup(1341032853);
        int i2 = i;
        // For each argument whose slot in i is still 0, the call compares it with the last
        // composition. It records 4 for changed or 2 for unchanged, shifted three bits per slot
        // (32/16, 256/128, 2048/1024).
        if ((i2 & 6) == 0) {
            i2 |= startRestartGroup.changedInstance(playerViewModel) ? 4 : 2;
        }
        if ((i2 & 48) == 0) {
            i2 |= startRestartGroup.changed(source) ? 32 : 16;
        }
        if ((i2 & 384) == 0) {
            i2 |= startRestartGroup.changedInstance(topBarAction) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            i2 |= startRestartGroup.changedInstance(contentAction) ? 2048 : 1024;
        }
        // Mask 1171 covers the four slots' compare bits plus bit 0. 1170 means every argument is
        // unchanged and there is no force bit, and only then, with a skipping composer, is the
        // body skipped.
        if ((i2 & 1171) != 1170 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1341032853, i2, -1, "com.example.sustream.ui.screen.MediaPlayerScreen (MediaPlayerScreen.kt:47)");
            }
            State uiState = SnapshotStateKt.collectAsState(playerViewModel.uiStateFlow, null, startRestartGroup, 0, 1);
            Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Null when the context is not an Activity, and the remembered blocks receive that
            // null as it is.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // (i2 & 112) == 32 is the changed bit for source, so the block is rebuilt for a new
            // source or a new view model instance and kept otherwise.
            boolean changedInstance = ((i2 & 112) == 32) | startRestartGroup.changedInstance(playerViewModel);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // OpenFileAction variant 1: hands an OpenFile action to the view model.
                rememberedValue = new OpenFileAction(playerViewModel, source, null, 1);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // Shifting right by three moves the flag bits for source into the first slot, where
            // LaunchedEffect reads its key.
            EffectsKt.LaunchedEffect(source, (Function2) rememberedValue, startRestartGroup, (i2 >> 3) & 14);
            // Read from the current state value, so a recomposition that sees the flag flip
            // cancels the effect below and starts it again.
            Boolean isFullscreen = ((MediaPlayerUiState) uiState.getValue()).isFullscreen();
            boolean changedInstance2 = startRestartGroup.changedInstance(activity) | startRestartGroup.changed(uiState);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                // ToolTask kind 18: landscape while fullscreen, the system's choice otherwise.
                rememberedValue2 = new ToolTask(activity, uiState, 18);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            EffectsKt.LaunchedEffect(isFullscreen, (Function2) rememberedValue2, startRestartGroup, 0);
            boolean changedInstance3 = startRestartGroup.changedInstance(playerViewModel) | startRestartGroup.changedInstance(activity);
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                // DisposeEffectBlock kind 0 (in MediaPlayerContent.kt).
                rememberedValue3 = MediaPlayerContentKt.playerDisposeEffect(playerViewModel, activity);
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            Function1 function1 = (Function1) rememberedValue3;
            // The constant Unit key makes the effect start once on entering the composition and
            // dispose once on leaving. A rebuilt block does not restart it.
            EffectsKt.DisposableEffect(Unit.INSTANCE, function1, startRestartGroup, 6);
            // The Scaffold with its top bar and player content is in MediaPlayerContent.kt.
            MediaPlayerContentKt.MediaPlayerScaffold(uiState, topBarAction, contentAction, playerViewModel, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Compose calls this with a fresh composer to rerun the screen, passing the original
            // flags with bit 0 set.
            endRestartGroup.updateScope((c, ignored) -> {
                MediaPlayerScreen(playerViewModel, source, topBarAction, contentAction, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
