/*
 * Restart callback that redraws StatusBadge for a captured RequestStatus, handing it the composer
 * it receives and flags derived from the captured changed value. Both switch branches make the
 * same call, so the variant never alters what is drawn.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.function.Function2;
import app.lang.Unit;
import app.ui.RequestStatus;

public final class RecomposeWrapper2 implements Function2 {
    public final int variant;
    public final RequestStatus state;
    public final int changed;

    /**
     * Arguments come as state, changed, variant, which differs from the field order; swapping the
     * two ints still compiles.
     */
    public RecomposeWrapper2(RequestStatus requestStatus, int changed, int variant) {
        this.variant = variant;
        this.state = requestStatus;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // ORing in bit 0 before updateChangedFlags means a changed value of 0 is passed in
                // as 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmartCleanScreenKt.StatusBadge(this.state, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmartCleanScreenKt.StatusBadge(this.state, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
