package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import app.index.ModelDownloadManager2;
import app.index.ModelStateReady;
import app.index.ParseState;
import kotlin.jvm.functions.Function0;

public abstract class ModelDownloadScreen {
    /**
     * When the models are ready (the download is done), this calls onRetry, which goes on to the
     * feature, and returns without drawing. Otherwise it draws a Scaffold whose slots are built
     * from onBack and from the collected state with content (which starts the download).
     */
    public static final void showModelDownloadScreen(final ModelDownloadManager2 viewModel, final Function0 onBack, final Function0 onRetry, final Function0 content, Composer composer, final int i) {
        int i8;
        viewModel.getClass();
        onBack.getClass();
        onRetry.getClass();
        content.getClass();
        Composer composerStartRestartGroup = composer.startRestartGroup(-1655037607);
        // Each parameter owns a bit group in i (6, 48, 384, 3072). If the caller left a group
        // unset, changedInstance fills it with the changed or unchanged bit.
        if ((i & 6) == 0) {
            i8 = (composerStartRestartGroup.changedInstance(viewModel) ? 4 : 2) | i;
        } else {
            i8 = i;
        }
        if ((i & 48) == 0) {
            i8 |= composerStartRestartGroup.changedInstance(onBack) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i8 |= composerStartRestartGroup.changedInstance(onRetry) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i8 |= composerStartRestartGroup.changedInstance(content) ? 2048 : 1024;
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup;
        // The body is skipped only when all four unchanged bits (2, 16, 128, 1024) are set and the
        // composer is skipping.
        if ((i8 & 1171) != 1170 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1655037607, i8, -1, "com.example.app.ui.screen.ModelDownloadScreen (ModelDownloadScreen.kt:41)");
            }
            State state = SnapshotStateKt.collectAsState(viewModel.downloadState, null, composerStartRestartGroup, 0, 1);
            // onRetry runs in every composition that sees the ready state. The restart scope is
            // still registered before the early return, so later state changes can recompose.
            if (((ParseState) state.getValue()) instanceof ModelStateReady) {
                onRetry.invoke();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
                if (scopeUpdateScopeEndRestartGroup != null) {
                    scopeUpdateScopeEndRestartGroup.updateScope(new ModelDownloadScreenUpdater(viewModel, onBack, onRetry, content, i, 0));
                    return;
                }
                return;
            }
            // The Scaffold with its top bar (back) and the state content is in ModelDownloadContent.kt.
            ModelDownloadContentKt.ModelDownloadScaffold(onBack, state, content, composerStartRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup == null) {
            return;
        }
        scopeUpdateScopeEndRestartGroup.updateScope(new ModelDownloadScreenUpdater(viewModel, onBack, onRetry, content, i, 1));
    }
}
