/*
 * Action-area content for a scan page row. It reads the PrivacyVaultUiState held in a Compose
 * State each time it composes. When the scan phase is DONE and the item list is not empty, it
 * shows one icon button whose action and icon depend on whether this row's index equals the
 * selected index. When the phase is DONE or ERROR, it also shows another button. Each click
 * handler is a CategorySelectAction around the view model, remembered in the composition.
 */
package app.ui.screen;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;

import app.ui.PrivacyVaultViewModel;

import kotlin.Unit;

public final class ScanActionRow implements kotlin.jvm.functions.Function3 {
    public final int index;
    /**
     * Compared with index by value. Equality picks CategorySelectAction variant 7 with icon
     * lambdaEa; otherwise variant 8 with lambdaFa.
     */
    public final int selectedIndex;
    public final PrivacyVaultViewModel viewModel;
    public final androidx.compose.runtime.State uiState;

    public ScanActionRow(int index, int selectedIndex, PrivacyVaultViewModel privacyVaultViewModel, androidx.compose.runtime.State state) {
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.viewModel = privacyVaultViewModel;
        this.uiState = state;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) obj;
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        rowScope.getClass();
        // Mask 17 keeps the force bit and bit 16, and the body is skipped only when the result is
        // exactly 16. Example: flags 17 make the first argument true, so the body runs.
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1848777084, flags, -1, "cn.dalvator.sustream.ui.screen.ScanPage.<anonymous>.<anonymous> (PrivacyVaultScreen.kt:680)");
            }
            androidx.compose.runtime.State state = this.uiState;
            // Phase and items come from the State's current value. Each getValue call below reads
            // the State again rather than reusing this phase.
            app.ui.ModelScanState modelScanState = ((app.ui.PrivacyVaultUiState) state.getValue()).phase;
            PrivacyVaultViewModel privacyVaultViewModel = this.viewModel;
            app.ui.ModelScanState modelScanState2 = app.ui.ModelScanState.DONE;
            // Finished scan with results: show one of two actions depending on the selection
            if (modelScanState == modelScanState2 && !((app.ui.PrivacyVaultUiState) state.getValue()).items.isEmpty()) {
                composer.startReplaceGroup(1742603582);
                if (this.index == this.selectedIndex) {
                    composer.startReplaceGroup(1742650392);
                    // changedInstance compares the view model with the one recorded last time.
                    // Together with the Empty check, this builds the action on first composition
                    // and whenever a different view model arrives; otherwise the remembered one is
                    // reused.
                    boolean changed = composer.changedInstance(privacyVaultViewModel);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        onClick = new CategorySelectAction(privacyVaultViewModel, 7);
                        composer.updateRememberedValue(onClick);
                    }
                    IconButtonKt.IconButton((kotlin.jvm.functions.Function0) onClick, null, false, null, null, null, PageLambdas.lambdaEa, composer, 1572864, 62);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1742947899);
                    boolean changed2 = composer.changedInstance(privacyVaultViewModel);
                    Object onClick2 = composer.rememberedValue();
                    if (changed2 || onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = new CategorySelectAction(privacyVaultViewModel, 8);
                        composer.updateRememberedValue(onClick2);
                    }
                    IconButtonKt.IconButton((kotlin.jvm.functions.Function0) onClick2, null, false, null, null, null, PageLambdas.lambdaFa, composer, 1572864, 62);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1743249374);
                composer.endReplaceGroup();
            }
            // The extra button appears for DONE and ERROR. A finished scan with items shows two
            // buttons, a finished scan with no items or an error shows one, and any other phase
            // shows none.
            if (((app.ui.PrivacyVaultUiState) state.getValue()).phase != modelScanState2 && ((app.ui.PrivacyVaultUiState) state.getValue()).phase != app.ui.ModelScanState.ERROR) {
                composer.startReplaceGroup(1743613438);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1743351085);
                boolean changed3 = composer.changedInstance(privacyVaultViewModel);
                Object onClick3 = composer.rememberedValue();
                if (changed3 || onClick3 == Composer.Companion.getEmpty()) {
                    // Variant 9 is the action for this button, remembered under the same
                    // view-model rule as the others.
                    onClick3 = new CategorySelectAction(privacyVaultViewModel, 9);
                    composer.updateRememberedValue(onClick3);
                }
                IconButtonKt.IconButton((kotlin.jvm.functions.Function0) onClick3, null, false, null, null, null, PageLambdas.lambdaGa, composer, 1572864, 62);
                composer.endReplaceGroup();
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
