/*
 * Sends one action about a single old-file directory, identified by value, to the CleanupViewModel
 * when invoked.
 */
package app.ui.screen;

import app.ui.CleanupViewModel;
import app.ui.ToggleOldFileDirExpand;
import app.ui.ToggleOldFileDirSelection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemEventDispatcher implements Function0<kotlin.Unit> {
    public final int $backgroundColor;
    public final String value;
    public final CleanupViewModel dispatcher;

    public ItemEventDispatcher(CleanupViewModel cleanupViewModel, String str, int i) {
        this.$backgroundColor = i;
        this.dispatcher = cleanupViewModel;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        // 0 toggles the directory's expansion and any other value toggles its selection. Example:
        // 1 and 7 both send ToggleOldFileDirSelection.
        switch ($backgroundColor) {
            case 0:
                ToggleOldFileDirExpand toggleOldFileDirExpand = new ToggleOldFileDirExpand(this.value);
                this.dispatcher.handleAction(toggleOldFileDirExpand);
                break;
            default:
                ToggleOldFileDirSelection toggleOldFileDirSelection = new ToggleOldFileDirSelection(this.value);
                this.dispatcher.handleAction(toggleOldFileDirSelection);
                break;
        }
        return Unit.INSTANCE;
    }
}
