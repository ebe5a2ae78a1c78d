/*
 * Draws one of three dialog text buttons, chosen by index. Each branch caches a
 * DialogActionHandler built from the view model and the confirm state, uses it as the button's
 * click action, and uses an AppContainer content lambda as the label. Index 0 pairs handler mode 2
 * with lambdaG. Index 1 pairs mode 3 with lambdaJ. Any other index pairs mode 1 with lambdaZ. The
 * Compose runtime calls it with a Composer and an Integer of changed flags.
 */
package app.ui.screen;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.PrivacyVaultViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmButtonContent implements Function2 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1, negatives included, runs the
     * default branch.
     */
    public final int index;
    public final PrivacyVaultViewModel viewModel;
    /**
     * Handed unchanged to each DialogActionHandler; it is never read in this class.
     */
    public final MutableState confirmState;

    public ConfirmButtonContent(PrivacyVaultViewModel viewModel, MutableState confirmState, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.confirmState = confirmState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (index) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // The body runs unless the low two flag bits equal 2 and the composer allows
                // skipping. For example, flags 2 pass false with bit 0 clear, so the group may be
                // skipped; flags 3 pass true, so it runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1547309312, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:240)");
                    }
                    PrivacyVaultViewModel viewModel = this.viewModel;
                    // The handler is stored in the composition slot and rebuilt only when the
                    // view-model instance changes or the slot is still empty. Recomposition
                    // therefore hands TextButton the same click object, and a different
                    // confirmState alone does not trigger a rebuild.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object o2 = composer.rememberedValue();
                    if (changedInstance || o2 == Composer.Companion.getEmpty()) {
                        o2 = new DialogActionHandler(viewModel, confirmState, 2);
                        composer.updateRememberedValue(o2);
                    }
                    // The cached handler is cast to Function0 because rememberedValue returns
                    // Object. The AppContainer lambda in the content slot supplies the button's
                    // label.
                    ButtonKt.TextButton((Function0) o2, null, false, null, null, null, null, null, null, AppContainer.lambdaG,
                            composer, 805306368, 510);
                    // Closes the trace section opened above; both calls are guarded by the same
                    // tracing check, so they stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When execution is skipped, the output from the previous composition of this
                    // group is kept.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same flow as index 0, but with handler mode 3 and label lambdaJ.
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(92377577, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:265)");
                    }
                    PrivacyVaultViewModel viewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object o2 = composer.rememberedValue();
                    if (changedInstance || o2 == Composer.Companion.getEmpty()) {
                        o2 = new DialogActionHandler(viewModel, confirmState, 3);
                        composer.updateRememberedValue(o2);
                    }
                    ButtonKt.TextButton((Function0) o2, null, false, null, null, null, null, null, null, AppContainer.lambdaJ,
                            composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same flow with handler mode 1 and label lambdaZ.
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2015737690, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.ScanPage.<anonymous> (PrivacyVaultScreen.kt:659)");
                    }
                    PrivacyVaultViewModel viewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object o2 = composer.rememberedValue();
                    if (changedInstance || o2 == Composer.Companion.getEmpty()) {
                        o2 = new DialogActionHandler(viewModel, confirmState, 1);
                        composer.updateRememberedValue(o2);
                    }
                    ButtonKt.TextButton((Function0) o2, null, false, null, null, null, null, null, null, AppContainer.lambdaZ,
                            composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
