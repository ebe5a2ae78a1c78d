/*
 * Composes the PDF viewer screen. It collects the view model's state flow, remembers a list scroll
 * state and starts a load effect keyed on uri. It also derives the page shown at the top of the
 * list, then hands all of these to PdfViewerScaffold. The change bits gathered first allow the
 * whole body to be skipped when no argument has changed. endRestartGroup registers a lambda that
 * calls this function again with the same arguments when its scope is invalidated.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.coroutines.ToolTask;
import app.ui.PdfViewerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class PdfViewerScreenKt {
    public static final void PdfViewerScreen(PdfViewerViewModel viewModel, String uri, Function0 onBack, Function0 onMenuAction, Composer $composer, int $changed) {
        int i;
        // getClass acts as a null check that throws for a null viewModel, onBack or onMenuAction;
        // uri gets no such check.
        viewModel.getClass();
        onBack.getClass();
        onMenuAction.getClass();
        Composer composer = $composer.startRestartGroup(-1751048968);
        // Each argument owns two flag bits: viewModel 1 and 2, uri 4 and 5, onBack 7 and 8,
        // onMenuAction 10 and 11. When the caller left an argument's bits at zero, the composer
        // compares the value and records 4 for different or 2 for same. Example: an unchanged
        // viewModel adds 2.
        if (($changed & 6) == 0) {
            i = (composer.changedInstance(viewModel) ? 4 : 2) | $changed;
        } else {
            i = $changed;
        }
        if (($changed & 48) == 0) {
            i |= composer.changed(uri) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            i |= composer.changedInstance(onBack) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            i |= composer.changedInstance(onMenuAction) ? 2048 : 1024;
        }
        // 1171 keeps the force bit plus the low bit of each argument. i equals 1170 only when all
        // four arguments are same or static and there is no force, and only then, while the
        // composer is skipping, is the body skipped.
        if ((i & 1171) != 1170 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1751048968, i, -1, "com.example.sustream.ui.screen.PdfViewerScreen (PdfViewerScreen.kt:49)");
            }
            State uiState = SnapshotStateKt.collectAsState(viewModel.getStateFlow(), null, composer, 0, 1);
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            // (i & 112) == 32 is true when uri was recorded as different. Either a new uri or a
            // new view model rebuilds the effect block.
            boolean invalid = composer.changedInstance(viewModel) | ((i & 112) == 32);
            Object loadEffect = composer.rememberedValue();
            if (invalid || loadEffect == Composer.Companion.getEmpty()) {
                // ToolTask kind 19: opens uri in the view model.
                ToolTask openTask = new ToolTask(viewModel, uri, 19);
                loadEffect = openTask;
                composer.updateRememberedValue(openTask);
            }
            // Shifting right by 3 moves uri's bits 4 and 5 down to bits 1 and 2, which is
            // LaunchedEffect's slot for its first key; & 14 drops the other bits.
            EffectsKt.LaunchedEffect(uri, (Function2) loadEffect, composer, (i >> 3) & 14);
            Object scrollProgressState = composer.rememberedValue();
            if (scrollProgressState == Composer.Companion.getEmpty()) {
                // Remembered without keys, this is derived from the first listState.
                // rememberLazyListState returns the same instance across recompositions.
                // LazyFactoryProvider kind 22: the page shown at the top, counted from 1.
                scrollProgressState = SnapshotStateKt.derivedStateOf(() -> listState.getFirstVisibleItemIndex() + 1);
                composer.updateRememberedValue(scrollProgressState);
            }
            State scrollProgress = (State) scrollProgressState;
            // The Scaffold with its top bar (page count, back) and pages is in PdfViewerContent.kt.
            PdfViewerContentKt.PdfViewerScaffold(uiState, scrollProgress, listState, viewModel, onBack, onMenuAction, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when this scope needs no restart. Otherwise the lambda runs
        // the screen again with the force bit added to $changed.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, ignored) -> {
                PdfViewerScreen(viewModel, uri, onBack, onMenuAction, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
