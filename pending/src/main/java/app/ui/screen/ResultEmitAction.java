package app.ui.screen;

import app.clean.CategoryResult;
import app.function.Function0;
import app.ui.ToggleCategoryExpand2;
import app.ui.ToggleCategorySelection2;
import app.ui.VaultViewModel;

/**
 * Category row action for the vault screen: kind 0 toggles expansion, any other kind toggles
 * selection. Both send only the captured result's category.
 */
public final class ResultEmitAction implements Function0 {
    public final int $kind;
    public final VaultViewModel $viewModel;
    public final CategoryResult $item;

    public ResultEmitAction(VaultViewModel vaultViewModel, CategoryResult categoryResult, int i) {
        this.$kind = i;
        this.$viewModel = vaultViewModel;
        this.$item = categoryResult;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                this.$viewModel.onEvent(new ToggleCategoryExpand2(this.$item.category));
                break;
            }
            default: {
                this.$viewModel.onEvent(new ToggleCategorySelection2(this.$item.category));
                break;
            }
        }
        return core.Unit.INSTANCE;
    }
}
