/*
 * Captures the arguments of one overviewCard call so Compose can rerun it when that scope
 * restarts; invoke replays the stored values with the composer it is given.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeCallLambda implements mb.e_2 {
    public final mb.a_2 onDismiss;
    public final int kind;
    public final boolean enabled;
    /**
     * Boxed, so it may be null, and it reaches overviewCard unchanged.
     */
    public final Long itemId;
    public final int selectedIndex;
    public final int changedFlags;
    public final mb.a_2 onClick;

    public ComposeCallLambda(int kind, int selectedIndex, Long itemId, boolean enabled, mb.a_2 onClick, mb.a_2 onDismiss, int changedFlags) {
        this.kind = kind;
        this.selectedIndex = selectedIndex;
        this.itemId = itemId;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is unboxed and dropped; the flags captured at construction,
        // with bit 0 set, are normalised and passed instead.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SmartClusteringScreenKt.overviewCard(this.kind, this.selectedIndex, this.itemId, this.enabled, this.onClick, this.onDismiss, composer2, updateChangedFlags);
        return xa.y.a;
    }
}
