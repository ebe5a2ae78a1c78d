/*
 * Restart lambda that calls SemanticSearchComposables.DocSearchContent again with the view model
 * and three callbacks captured when it was created. Every kind runs the same call, so kind only
 * tells instances apart. The flags come from creation time with the lowest bit set, not from the
 * value passed to invoke.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.DocIndexViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiArgComposableRestart implements Function2 {
    public final DocIndexViewModel viewModel;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    /**
     * Flags recorded when the instance was made; every restart by this instance reuses them.
     */
    public final int changedFlags;
    public final int kind;

    /**
     * Takes kind last, after the flags; the arguments are stored without checks, so null callbacks
     * reach DocSearchContent unchanged.
     */
    public MultiArgComposableRestart(DocIndexViewModel viewModel, Function1 firstCallback,
                                     Function1 secondCallback, Function1 thirdCallback,
                                     int changedFlags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                // Example: flags 0b0110 captured at creation become 0b0111 before
                // updateChangedFlags processes them.
                int newChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SemanticSearchComposables.DocSearchContent(viewModel, firstCallback, secondCallback, thirdCallback, c, newChanged);
                break;
            case 1:
                Composer c2 = (Composer) composer;
                ((Integer) changed).intValue();
                int newChanged2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SemanticSearchComposables.DocSearchContent(viewModel, firstCallback, secondCallback, thirdCallback, c2, newChanged2);
                break;
            case 2:
                Composer c3 = (Composer) composer;
                ((Integer) changed).intValue();
                int newChanged3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SemanticSearchComposables.DocSearchContent(viewModel, firstCallback, secondCallback, thirdCallback, c3, newChanged3);
                break;
            default:
                Composer c4 = (Composer) composer;
                ((Integer) changed).intValue();
                int newChanged4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SemanticSearchComposables.DocSearchContent(viewModel, firstCallback, secondCallback, thirdCallback, c4, newChanged4);
                break;
        }
        return Unit.INSTANCE;
    }
}
