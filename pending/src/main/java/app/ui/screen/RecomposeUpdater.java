/*
 * Lets a single vault list row restart itself: the composer calls invoke and the stored item,
 * index and flags are passed back into VaultUiState.ItemRow. Every variant value leads to the same
 * ItemRow call. Bit 0 is set on the changed flags, which makes the restarted row recompose instead
 * of skipping.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.clean.VFileItem;

public final class RecomposeUpdater implements mb.e_2 {

    public final VFileItem state;
    public final int index;
    public final int flags;
    public final int variant;

    public RecomposeUpdater(VFileItem state, int index, int flags, int variant) {
        this.variant = variant;
        this.state = state;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        switch (variant) {
            case 0:{
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VaultUiState.ItemRow(state, this.index, composer, updateChangedFlags);
                return xa.y.a;
            }
            default:{
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VaultUiState.ItemRow(state, this.index, composer, updateChangedFlags);
                return xa.y.a;
            }
        }
    }
}
