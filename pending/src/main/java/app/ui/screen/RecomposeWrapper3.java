/*
 * Lets the bottom execute bar restart itself by replaying SmartCleanScreenKt.BottomExecuteBar with
 * the icon resource, color, enabled flag and click callback stored at construction. The changed
 * flags get bit 0 set before the call so the bar recomposes.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeWrapper3 implements mb.e_2 {

    public final int iconRes;
    public final long color;
    public final boolean enabled;
    public final mb.a_2 onClick;
    public final int flags;

    public RecomposeWrapper3(int iconRes, long color, boolean enabled, mb.a_2 onClick, int flags) {
        this.iconRes = iconRes;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        int i = iconRes;
        long j = color;
        boolean enabled = this.enabled;
        mb.a_2 function0 = onClick;
        int i2 = flags;
        // The callback passed is the one stored when this object was built. A new callback reaches
        // the bar only through a new wrapper.
        SmartCleanScreenKt.BottomExecuteBar(i, j, enabled, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
        return xa.y.a;
    }
}
