/*
 * Lets one of three benchmark composables restart itself when recomposition asks for it. It keeps
 * the BenchmarkState, the original changed flags and a variant number, then calls the matching
 * composable again with the same state. The flags are passed through
 * RecomposeScopeImplKt.updateChangedFlags with bit 0 set. The Integer the composer supplies is
 * unboxed but does not affect the call.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.BenchmarkState;

public final class RecomposeDispatcher implements mb.e_2 {

    public final BenchmarkState state;
    public final int flags;
    /**
     * 0 selects Header and 1 selects Footer. Any other value, such as 2, selects Content.
     */
    public final int variant;

    public RecomposeDispatcher(BenchmarkState state, int flags, int variant) {
        this.variant = variant;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (variant) {
            case 0:{
                // OR-ing 1 into the flags sets the force bit, so the restarted composable runs its
                // body and does not skip.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BenchmarkComposables.Header(state, composer, updateChangedFlags);
                return xa.y.a;
            }
            case 1:{
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BenchmarkComposables.Footer(state, composer, updateChangedFlags2);
                return xa.y.a;
            }
            default:{
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BenchmarkComposables.Content(state, composer, updateChangedFlags3);
                return xa.y.a;
            }
        }
    }
}
