/*
 * Click action bound to one DocIndexViewModel; each invocation calls rebuildIndex on it once and
 * returns Unit.
 */
package app.ui.screen;

import app.ui.DocIndexViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonClickAction implements Function0<Unit> {
    public final DocIndexViewModel viewModel;
    public final int kind;

    /**
     * Takes the view model first and kind second; the instance keeps a reference to the view model
     * for as long as it lives.
     */
    public ButtonClickAction(DocIndexViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        int kind = this.kind;
        DocIndexViewModel vm = this.viewModel;
        // Every kind rebuilds the document index. Kind only tells instances apart.
        switch (kind) {
            case 0:
                vm.rebuildIndex();
                break;
            default:
                DocIndexViewModel viewModel = vm;
                viewModel.rebuildIndex();
                break;
        }
        return Unit.INSTANCE;
    }
}
