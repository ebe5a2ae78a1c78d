/*
 * Restarts one of two similar-image composables with the captured UI state when Compose calls its
 * update scope. kind picks the composable: 0 reruns ScanningIndicator, and any other value reruns
 * OverviewCard.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.SimilarImageUiState;
import app.function.e_2;

public final class ComposeUpdateLambda implements e_2 {
    public final int kind;
    public final int $$changed;
    public final SimilarImageUiState $uiState;

    public ComposeUpdateLambda(SimilarImageUiState similarImageUiState, int i, int i2) {
        this.kind = i2;
        this.$uiState = similarImageUiState;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int _updateChangedFlags;
        switch (this.kind) {
            case 0:
                // OR-ing 1 sets the same low bit that the composables pass as the second argument
                // of shouldExecute. updateChangedFlags then normalizes the saved flags before the
                // call.
                _updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SimilarImageScreenKt.ScanningIndicator(this.$uiState, (Composer) obj, _updateChangedFlags);
                break;
            default:
                _updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SimilarImageScreenKt.OverviewCard(this.$uiState, (Composer) obj, _updateChangedFlags);
                break;
        }
        return xa.y.a;
    }
}
