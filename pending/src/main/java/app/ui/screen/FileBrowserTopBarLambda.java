/*
 * Draws a file browser's top app bar as a composable body that takes a Composer and an Integer of
 * changed flags. Its captured focus requester, view model, query and the search, menu, dialog and
 * selection states are handed on to three child lambdas. These are an IndexedComposableLambda with
 * index 3 for the title slot, one with index 4 for the navigation icon slot, and a
 * FileBrowserActions for the actions slot. Each child is wrapped by rememberComposableLambda under
 * its own fixed key, so recomposition keeps one instance per key.
 */
package app.ui.screen;

import androidx.compose.foundation.text.contextmenu.provider.IndexedComposableLambda;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;

import app.ui.FileManagerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FileBrowserTopBarLambda implements Function2 {
    /**
     * Captured once and passed unchanged to the child lambdas; because the states are shared
     * objects, a child reading or writing them sees the same current values as any other holder.
     */
    public final FocusRequester searchFocusRequester;
    public final FileManagerViewModel viewModel;
    public final State query;
    public final MutableState searchActive;
    public final Function0 onClose;
    public final MutableState showMenu;
    public final MutableState showDialog;
    public final MutableState selection;

    public FileBrowserTopBarLambda(FocusRequester searchFocusRequester, FileManagerViewModel viewModel, State query, MutableState searchActive, Function0 onClose, MutableState showMenu, MutableState showDialog, MutableState selection) {
        this.searchFocusRequester = searchFocusRequester;
        this.viewModel = viewModel;
        this.query = query;
        this.searchActive = searchActive;
        this.onClose = onClose;
        this.showMenu = showMenu;
        this.showDialog = showDialog;
        this.selection = selection;
    }

    @Override
    public Object invoke(Object composerRaw, Object changedRaw) {
        Composer composer = (Composer) composerRaw;
        int intValue = ((Integer) changedRaw).intValue();
        // Runs the body unless the low two bits of the changed value equal 2 and the composer
        // allows skipping. For example, changed = 2 gives 2 & 3 = 2, so the first argument is
        // false, while changed = 0 or 1 gives true.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace start and end calls are paired and both guarded by isTraceInProgress,
                // so nothing is recorded when tracing is off.
                ComposerKt.traceEventStart(1280163021, intValue, -1, "com.example.sustream.ui.screen.FileBrowserScreen.<anonymous> (FileBrowserScreen.kt:173)");
            }
            // Arguments follow the Material3 TopAppBar order: title, modifier, navigation icon,
            // actions, expanded height, window insets, colors, scroll behavior. The container
            // color is read from the current theme's surface color on each run, so a theme change
            // recolors the bar.
            AppBarKt.TopAppBar_GHTll3U(ComposableLambdaKt.rememberComposableLambda(-9153143, true, new IndexedComposableLambda(this.searchFocusRequester, this.viewModel, this.query, this.searchActive, 3), composer, 54), null, ComposableLambdaKt.rememberComposableLambda(-694920761, true, new IndexedComposableLambda(this.viewModel, this.onClose, this.query, this.searchActive, 4), composer, 54), ComposableLambdaKt.rememberComposableLambda(-1056774850, true, new FileBrowserActions(this.viewModel, this.query, this.searchActive, this.showMenu, this.showDialog, this.selection), composer, 54), 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 18, 62), null, composer, 3462, 178);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the composer keeps the bar's previous output and no child lambda is
            // remembered or created.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
