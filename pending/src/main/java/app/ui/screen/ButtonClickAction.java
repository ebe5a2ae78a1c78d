package app.ui.screen;

import app.ui.DocIndexViewModel;
import app.ui.RebuildIndexAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonClickAction implements Function0 {
    public final DocIndexViewModel viewModel;
    public final int kind;

    public ButtonClickAction(DocIndexViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DocIndexViewModel vm = this.viewModel;
        // Every kind sends the same RebuildIndexAction. Kind only tells instances apart.
        switch (kind) {
            case 0:
                vm.onAction(RebuildIndexAction.INSTANCE);
                break;
            default:
                DocIndexViewModel viewModel = vm;
                viewModel.onAction(RebuildIndexAction.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
