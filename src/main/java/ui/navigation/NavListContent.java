/*
 * Composable body that shows ClipboardOverlay. On each run it reads the current list from
 * itemsState, builds or reuses a remembered NavigationActions bound to the file manager view
 * model, and passes both to ClipboardOverlay together with the clipboard view model. The two
 * $r8$classId branches differ only in their trace key and label and in the selector given to
 * NavigationActions (0 or 1). It must run inside composition, since it reads State and uses
 * remember slots.
 */
package ui.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import app.ui.FileManagerViewModel;
import app.ui.screen.ClipboardOverlayKt;

import app.clipboard.ClipboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class NavListContent implements Function2 {
    /**
     * Picks which branch of invoke runs. Any value other than 0 takes the second branch.
     */
    public final int $r8$classId;
    public final ClipboardViewModel scope;
    public final FileManagerViewModel viewModel;
    /**
     * This State is read during composition, so a change to its value makes Compose run this body
     * again.
     */
    public final State itemsState;

    public NavListContent(ClipboardViewModel clipboardviewmodel, FileManagerViewModel fileManagerViewModel, State state, int i) {
        this.$r8$classId = i;
        this.scope = clipboardviewmodel;
        this.viewModel = fileManagerViewModel;
        this.itemsState = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int readIfChanged = (Integer) obj2;
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                int i = readIfChanged;
                // When the low two bits of the changed flags equal 2, no parameter changed, and if
                // the composer is also skipping, the body is skipped. For example, flags 2 while
                // skipping go to skipToGroupEnd, but flags 0, 1 or 3 always run the body.
                if ((i & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1984997586, i, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:546)");
                    }
                    List list = (List) this.itemsState.getValue();
                    FileManagerViewModel fileManagerViewModel = this.viewModel;
                    // A new NavigationActions is built only when the view model instance differs
                    // from the last composition or nothing is remembered yet. Otherwise the same
                    // callback object is handed to ClipboardOverlay again.
                    boolean changed = composer.changedInstance(fileManagerViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new NavigationActions(fileManagerViewModel, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Passing 0 as the changed flags leaves ClipboardOverlay to compare its
                    // arguments itself.
                    ClipboardOverlayKt.ClipboardOverlay(this.scope, list, (Function0) rememberedValue, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the slot table aligned with the last composition, so the
                    // earlier output stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int i2 = readIfChanged;
                if ((i2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-191959213, i2, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:452)");
                    }
                    List list2 = (List) this.itemsState.getValue();
                    FileManagerViewModel fileManagerViewModel2 = this.viewModel;
                    boolean changed2 = composer2.changedInstance(fileManagerViewModel2);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new NavigationActions(fileManagerViewModel2, 1);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    ClipboardOverlayKt.ClipboardOverlay(this.scope, list2, (Function0) rememberedValue2, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
