/*
 * Packs three no-argument actions into one Function0 chosen by $kind. Kinds 0 and 1 launch a
 * PageScrollContinuation for the stored PagerState and page index in the given coroutine scope,
 * and differ only in the last int handed to it. Kind 2, set by the Http2Connection constructor,
 * calls Http2Connection.a with the connection, the index and the list.
 */
package app.ui.screen;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import okhttp3.internal.http2.Http2Connection;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import app.function.Function0;

public final class PagerScrollAction implements Function0 {
    public final int $kind;
    public final Object $scope;
    public final int $index;
    public final Object $pagerState;

    /**
     * The caller picks the kind here. Only 0 or 1 fit these field types, since any other value
     * reaches the branch that casts $scope to Http2Connection.
     */
    public PagerScrollAction(CoroutineScope coroutineScope, PagerState pagerState, int i, int i8) {
        this.$kind = i8;
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
        this.$index = i;
    }

    public PagerScrollAction(Http2Connection http2Connection, int i, List list) {
        this.$kind = 2;
        this.$scope = http2Connection;
        this.$index = i;
        this.$pagerState = list;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.$scope;
                PagerState pagerState = (PagerState) this.$pagerState;
                // invoke returns Unit right after launching and does not wait for the scroll.
                CoroutineLauncher.launch(coroutineScope, null, null, new PageScrollContinuation(pagerState, this.$index, null, 0), 3);
                return core.Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) this.$scope;
                PagerState pagerState = (PagerState) this.$pagerState;
                CoroutineLauncher.launch(coroutineScope, null, null, new PageScrollContinuation(pagerState, this.$index, null, 1), 3);
                return core.Unit.INSTANCE;
            }
            default: {
                Http2Connection http2Connection = (Http2Connection) this.$scope;
                List list = (List) this.$pagerState;
                // Unlike the other branches, this one returns the call's result rather than Unit.
                return Http2Connection.a(http2Connection, this.$index, list);
            }
        }
    }
}
