/*
 * A coroutine body that, when started, may set a flag on the document index view model and start
 * an index rebuild. create builds a fresh copy that holds the same enabled flag, view model and
 * int state with a new continuation. invoke calls create and then runs invokeSuspend directly. The
 * body does not suspend, so all of its work is done before invoke returns.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableIntState;

import app.ui.DocIndexViewModel;
import app.ui.DocSearchUiState;

public final class SyncEffectCoroutine extends db.i_2 implements mb.e_2 {

    public final boolean enabled;
    public final DocIndexViewModel viewModel;
    public final MutableIntState state;

    public SyncEffectCoroutine(boolean enabled, DocIndexViewModel viewModel, MutableIntState state, bb.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final bb.c_2 create(Object obj, bb.c_2 continuation) {
        DocIndexViewModel doc = viewModel;
        SyncEffectCoroutine syncEffectCoroutine = new SyncEffectCoroutine(enabled, doc, state, continuation);
        return syncEffectCoroutine;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Always returns xa.y.a; the value of invokeSuspend is not passed back, and here it is
        // always xa.y.a as well.
        SyncEffectCoroutine syncEffectCoroutine = (SyncEffectCoroutine) create((xb.x) p0, (bb.c_2) p1);
        xa.y unit = xa.y.a;
        syncEffectCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xa.k_2.c(result);
        // Acts only when enabled is true and the int state is exactly 1. Any other value,
        // including 0, does nothing.
        if (enabled && state.getIntValue() == 1) {
            DocIndexViewModel doc = viewModel;
            if (doc != null) {
                // Sets awaitingState whenever the view model is present, even if the rebuild below
                // does not run.
                if (!doc.awaitingState) {
                    doc.awaitingState = true;
                }
                // Rebuilds only when prefs allow it and no indexing is already running, so a
                // second trigger during indexing starts no second rebuild.
                if (doc.prefs.isEnabled() && !((DocSearchUiState) doc.uiState.getValue()).isIndexing) {
                    doc.rebuildIndex();
                }
            }
        }
        return xa.y.a;
    }
}
