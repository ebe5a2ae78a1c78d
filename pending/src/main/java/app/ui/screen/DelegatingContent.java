/*
 * Restart callback that re-invokes one of two composables with the captured SmartCleanUiState and
 * the flags of the original call. This is the shape Compose uses to rerun a restartable group when
 * its scope is invalidated.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class DelegatingContent implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final app.ui.SmartCleanUiState state;
    public final int changedFlags;

    public DelegatingContent(app.ui.SmartCleanUiState smartCleanUiState, int changedFlags, int variant) {
        this.variant = variant;
        this.state = smartCleanUiState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 draws LoadingIndicator. Every other value draws SmartCleanOverviewCard.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 into the captured flags sets the force bit, so the call runs instead of
                // being skipped. updateChangedFlags then adapts the remaining bits for the new
                // invocation. The incoming Integer is ignored.
                SmartCleanScreenKt.LoadingIndicator(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SmartCleanScreenKt.SmartCleanOverviewCard(this.state, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
