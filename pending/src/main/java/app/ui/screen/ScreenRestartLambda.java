/*
 * Restart lambda that calls one of three row-style composables again with the two strings captured
 * when it was made. Kind 0 targets DialogsKt.detailRow, kind 1 ImageViewerScreenKt.DetailRow and
 * any other kind SmartClusteringScreenKt.overviewItem; all three receive the same recomputed
 * flags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-invokes one of the two-string composables when its scope recomposes. */
public final class ScreenRestartLambda implements Function2 {
    public final String secondArg;
    public final int changedFlags;
    public final String firstArg;
    public final int kind;

    /**
     * Argument order is flags, kind, then the two strings in the order the callee takes them.
     */
    public ScreenRestartLambda(int changedFlags, int kind, String firstArg, String secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                // ORing in 1 sets the lowest bit, the bit the lambdas in this package pass to
                // shouldExecute, before updateChangedFlags adjusts the result.
                int newChanged1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogsKt.detailRow(firstArg, secondArg, c, newChanged1);
                break;
            case 1:
                int newChanged2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ImageViewerScreenKt.DetailRow(firstArg, secondArg, c, newChanged2);
                break;
            default:
                int newChanged3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SmartClusteringScreenKt.overviewItem(firstArg, secondArg, c, newChanged3);
                break;
        }
        return Unit.INSTANCE;
    }
}
