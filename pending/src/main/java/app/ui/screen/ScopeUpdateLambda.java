/*
 * Re-runs one of two privacy-vault composables when Compose restarts their update scope. All
 * arguments from the original call are captured: the view model, a dismiss callback, a select
 * callback and the changed flags. kind 0 reruns privacyVaultScreen and any other kind reruns
 * browsePage.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.PrivacyVaultViewModel;
import app.function.a_2;
import app.function.c_2;
import app.function.e_2;

public final class ScopeUpdateLambda implements e_2 {
    public final int kind;
    public final PrivacyVaultViewModel controller;
    public final int flags;
    public final a_2 onDismiss;
    public final c_2 onSelect;

    /**
     * The constructor takes the callbacks before the flags and takes kind last, so call sites must
     * keep this argument order.
     */
    public ScopeUpdateLambda(PrivacyVaultViewModel privacyVaultViewModel, a_2 function0, c_2 function1, int i, int i2) {
        this.kind = i2;
        this.controller = privacyVaultViewModel;
        this.onDismiss = function0;
        this.onSelect = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int _updateChangedFlags;
        // kind selects which composable is restarted with the same arguments
        switch (this.kind) {
            case 0:
                // The saved flags get their low bit set before normalization, matching the bit
                // each composable checks in shouldExecute. Both branches do this the same way, so
                // the two composables restart under the same rules.
                _updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PrivacyVaultScreenKt.privacyVaultScreen(this.controller, this.onDismiss, this.onSelect, (Composer) obj, _updateChangedFlags);
                break;
            default:
                _updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PrivacyVaultScreenKt.browsePage(this.controller, this.onDismiss, this.onSelect, (Composer) obj, _updateChangedFlags);
                break;
        }
        return xa.y.a;
    }
}
