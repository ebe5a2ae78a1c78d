/*
 * Draws the cleaner report screen's top app bar and the navigation icon button inside it. Variant
 * 0 builds a TopAppBar whose navigation slot is a remembered composable lambda wrapping a new
 * instance of this same class with variant 1, so one class supplies both the bar and its icon.
 * Variant 1 remembers a click handler built from the view model and passes it to IconButton. Each
 * body skips its work when Compose reports that nothing changed.
 */
package app.ui.screen;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.coroutines.LazyFactoryProvider;
import app.ui.CleanerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CleanerReportTopBar implements Function2 {
    // 0: the top app bar, otherwise its navigation icon
    public final int variant;
    /**
     * Passed unchanged to the nested variant-1 instance, which uses it both as the remember key
     * and as the argument of the click handler.
     */
    public final CleanerViewModel viewModel;

    public CleanerReportTopBar(CleanerViewModel cleanerViewModel, int i) {
        this.variant = i;
        this.viewModel = cleanerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // When the low two bits equal 2 the caller reports no change, so shouldExecute may
                // skip the body; bit 0 is passed as the force flag.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-725047009, intValue, -1, "cn.dalvator.sustream.ui.screen.CleanerReportScreen.<anonymous> (CleanerReportScreen.kt:61)");
                    }
                    // Key 902787353 matches the trace key of the variant-1 branch, so the
                    // remembered navigation lambda is tied to that body. The container color is
                    // the theme's surface color, and the other five colors are left at their
                    // defaults (0L).
                    AppBarKt.TopAppBar_GHTll3U(ComposableSingletons$CleanerReportScreenKt.dialogLambdaOne, null, ComposableLambdaKt.rememberComposableLambda(902787353, true, new CleanerReportTopBar(this.viewModel, 1), composer, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 18, 62), null, composer, 390, 186);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the bar composed on the last run in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(902787353, intValue2, -1, "cn.dalvator.sustream.ui.screen.CleanerReportScreen.<anonymous>.<anonymous> (CleanerReportScreen.kt:64)");
                    }
                    CleanerViewModel cleanerViewModel = this.viewModel;
                    // A new handler is built only when the view model instance changed or nothing
                    // was remembered yet. Recompositions therefore reuse the same Function0, and
                    // IconButton sees a stable onClick.
                    boolean changedInstance = composer2.changedInstance(cleanerViewModel);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new LazyFactoryProvider(cleanerViewModel, 19);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // The icon's content is a shared singleton lambda, and every other IconButton
                    // argument keeps its default.
                    IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, null, ComposableSingletons$CleanerReportScreenKt.dialogLambdaTwo, composer2, 1572864, 62);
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
