/*
 * Click action for one category row backed by a VaultViewModel. Kind 0 sends ToggleCategoryExpand
 * and any other kind sends ToggleCategorySelection, both through onEvent and keyed by the row's
 * category.
 */
package app.ui.screen;

import app.clean.CategoryResult;
import kotlin.jvm.functions.Function0;
import app.ui.ToggleCategoryExpand;
import app.ui.ToggleCategorySelection;
import app.ui.VaultViewModel;

public final class ResultEmitAction implements Function0<kotlin.Unit> {
    public final int $kind;
    public final VaultViewModel $viewModel;
    public final CategoryResult $item;

    public ResultEmitAction(VaultViewModel vaultViewModel, CategoryResult categoryResult, int i) {
        this.$kind = i;
        this.$viewModel = vaultViewModel;
        this.$item = categoryResult;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.$kind) {
            case 0: {
                // Each instance is bound to one CategoryResult, whose category is read each time
                // the action runs.
                this.$viewModel.onEvent(new ToggleCategoryExpand(this.$item.category));
                break;
            }
            default: {
                this.$viewModel.onEvent(new ToggleCategorySelection(this.$item.category));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
