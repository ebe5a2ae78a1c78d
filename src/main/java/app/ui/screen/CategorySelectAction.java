/*
 * Turns a fixed integer index into one event sent to a PrivacyVaultViewModel when the action runs,
 * so a single class serves as many zero-argument UI callbacks. The index is set once at
 * construction, and every invocation sends the same event again.
 */
package app.ui.screen;

import app.ui.BackToBrowse;
import app.ui.DeselectAll2;
import app.ui.DeselectAllVaultFiles;
import app.ui.DismissResult2;
import app.ui.ExitBrowseSelection;
import app.ui.PrivacyVaultViewModel;
import app.ui.SelectAllAction;
import app.ui.SelectAllVaultFilesAction;
import app.ui.StartScanAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategorySelectAction implements Function0 {
    public final int index;
    public final PrivacyVaultViewModel eventSink;

    public CategorySelectAction(PrivacyVaultViewModel privacyVaultViewModel, int i) {
        this.index = i;
        this.eventSink = privacyVaultViewModel;
    }

    public final Object invoke() {
        PrivacyVaultViewModel privacyVaultViewModel = this.eventSink;
        // Indices 2, 3 and 9 all send StartScanAction. Index 1 and every value outside 0 to 9,
        // negatives included, send DismissResult2; for example, index 12 dismisses the result.
        switch (this.index) {
            case 0:
                privacyVaultViewModel.handleEvent(BackToBrowse.INSTANCE);
                break;
            case 1:
                privacyVaultViewModel.handleEvent(DismissResult2.INSTANCE);
                break;
            case 2:
                privacyVaultViewModel.handleEvent(StartScanAction.INSTANCE);
                break;
            case 3:
                privacyVaultViewModel.handleEvent(StartScanAction.INSTANCE);
                break;
            case 4:
                // Indices 4 to 8 cover selection: leaving browse selection, then deselect and
                // select-all for vault files, then the general deselect and select-all.
                privacyVaultViewModel.handleEvent(ExitBrowseSelection.INSTANCE);
                break;
            case 5:
                privacyVaultViewModel.handleEvent(DeselectAllVaultFiles.INSTANCE);
                break;
            case 6:
                privacyVaultViewModel.handleEvent(SelectAllVaultFilesAction.INSTANCE);
                break;
            case 7:
                privacyVaultViewModel.handleEvent(DeselectAll2.INSTANCE);
                break;
            case 8:
                privacyVaultViewModel.handleEvent(SelectAllAction.INSTANCE);
                break;
            case 9:
                privacyVaultViewModel.handleEvent(StartScanAction.INSTANCE);
                break;
            default:
                privacyVaultViewModel.handleEvent(DismissResult2.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
