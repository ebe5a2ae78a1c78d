/*
 * Starts a pager scroll from a non-suspending callback by launching a coroutine in the captured
 * scope that runs PagerScrollSuspend on the captured pager state. Kind 0 passes 1 as the first
 * argument, and any other kind passes 0.
 */
package app.ui.screen;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PagerScrollLauncher implements Function0<Unit> {
	public final int kind;
	public final PagerState pagerState;
	public final CoroutineScope scope;

	public PagerScrollLauncher(int i, PagerState pagerState, CoroutineScope coroutineScope) {
		this.kind = i;
		this.scope = coroutineScope;
		this.pagerState = pagerState;
	}

	@Override
	public final Unit invoke() {
		switch (this.kind) {
			case 0:
				// launch returns at once, so invoke finishes before the scroll does; each call
				// starts a separate coroutine, which is cancelled along with the scope.
				BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PagerScrollSuspendKt.PagerScrollSuspend(1, this.pagerState, c));
				return Unit.INSTANCE;
			default:
				BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PagerScrollSuspendKt.PagerScrollSuspend(0, this.pagerState, c));
				return Unit.INSTANCE;
		}
	}
}
