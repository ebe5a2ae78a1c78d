/*
 * Click action for one category row that sends a CleanupViewModel action keyed by the row's
 * category. Kind 0 sends ToggleCategoryExpand and any other kind sends ToggleCategorySelection, so
 * one class serves both the expand control and the select control.
 */
package app.ui.screen;

import app.clean.CategoryResult;
import kotlin.jvm.functions.Function0;
import app.ui.CleanupViewModel;
import app.ui.ToggleCategoryExpand;
import app.ui.ToggleCategorySelection;

public final class ItemEventAction implements Function0<kotlin.Unit> {
    public final int $kind;
    public final CleanupViewModel $sink;
    public final CategoryResult $item;

    public ItemEventAction(CleanupViewModel cleanupViewModel, CategoryResult categoryResult, int i) {
        this.$kind = i;
        this.$sink = cleanupViewModel;
        this.$item = categoryResult;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.$kind) {
            case 0: {
                // The category is read from $item each time the action runs.
                this.$sink.handleAction(new ToggleCategoryExpand(this.$item.category));
                break;
            }
            default: {
                this.$sink.handleAction(new ToggleCategorySelection(this.$item.category));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
