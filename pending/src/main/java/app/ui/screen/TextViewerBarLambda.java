/*
 * Builds the top app bar of the text viewer screen, with two composable bodies chosen by kind. The
 * default kind lays out a TopAppBar whose title slot shows the captured title state. Its next
 * lambda slot is a nested instance of this class created with kind 0, which draws an icon button.
 * Its last slot is an i_2 lambda built from the view model and the title. The same four captured
 * values flow into both levels. The outer body recreates the inner lambda on each run, but
 * rememberComposableLambda keeps one instance per key and swaps in the new block.
 */
package app.ui.screen;

import androidx.compose.foundation.contextmenu.i_2;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.internal.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.TextImportViewModel;
import app.function.a_2;
import app.function.e_2;

/**
 * The $titleText$delegate state is read by the title lambda, the click handler and the i_2 lambda
 * alike.
 */
public final class TextViewerBarLambda implements e_2 {
    public final int kind;
    public final MutableState $selection;
    public final State $titleText$delegate;
    public final TextImportViewModel $viewModel;
    public final a_2 $onBack;

    /**
     * The constructor takes kind last, while the field list declares it first.
     */
    public TextViewerBarLambda(State state, TextImportViewModel textImportViewModel, a_2 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.$titleText$delegate = state;
        this.$viewModel = textImportViewModel;
        this.$onBack = function0;
        this.$selection = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits equal 2 when nothing changed, and then the composer may skip to
                // the group end and keep the previous button.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1608327715, intValue, -1, "com.example.reader.ui.screen.TextViewerScreen.<anonymous>.<anonymous> (TextViewerScreen.kt:141)");
                    }
                    // The combined check covers the title state, the view model instance and the
                    // back callback, but not $selection. A new selection state object therefore
                    // reuses the remembered handler.
                    boolean changedInstance = composer.changed(this.$titleText$delegate) | composer.changedInstance(this.$viewModel) | composer.changed(this.$onBack);
                    TextImportViewModel textImportViewModel = this.$viewModel;
                    State state = this.$titleText$delegate;
                    MutableState mutableState = this.$selection;
                    Object rememberedValue = composer.rememberedValue();
                    // The handler is rebuilt when a tracked input changed or on the first
                    // composition, when the slot is empty.
                    if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
                        // The n_2 handler receives the view model, the back callback, the title
                        // state and the selection state, in that order.
                        rememberedValue = new n_2(textImportViewModel, this.$onBack, state, mutableState);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // IconButton receives the remembered handler as its click action and
                    // IconHolder.lambdaE as its content. The remaining arguments are passed as
                    // null or false, and the trailing integers are the changed and default masks.
                    IconButtonKt.IconButton((a_2) rememberedValue, null, false, null, null, null, IconHolder.lambdaE, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1710645091, intValue2, -1, "com.example.reader.ui.screen.TextViewerScreen.<anonymous> (TextViewerScreen.kt:118)");
                    }
                    // Tracked lambdas created with rememberComposableLambda keep the same instance
                    // under a key, so the app bar's slots do not see new objects on every
                    // recomposition.
                    ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-2080667361, true, new AppBarTitleLambda(7, this.$titleText$delegate), composer2, 54);
                    // The key here equals the trace key of the kind 0 branch, so this call builds
                    // that branch's icon button.
                    ComposableLambda rememberComposableLambda2 = ComposableLambdaKt.rememberComposableLambda(-1608327715, true, new TextViewerBarLambda(this.$titleText$delegate, this.$viewModel, this.$onBack, this.$selection, 0), composer2, 54);
                    TextImportViewModel textImportViewModel2 = this.$viewModel;
                    // Only the container colour is set, taken from the theme's surface colour. The
                    // other colour arguments are passed as 0L. The remaining slots get null or
                    // 0.0f.
                    AppBarKt.TopAppBar_GHTll3U(rememberComposableLambda, null, rememberComposableLambda2, ComposableLambdaKt.rememberComposableLambda(-1287505004, true, new i_2(17, textImportViewModel2, this.$titleText$delegate), composer2, 54), 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer2, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer2, TopAppBarDefaults.$stable << 18, 62), null, composer2, 3462, 178);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return xa.y.a;
        }
    }
}
