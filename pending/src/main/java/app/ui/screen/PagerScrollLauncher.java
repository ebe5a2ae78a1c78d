package app.ui.screen;

import androidx.compose.foundation.pager.PagerState;

public final class PagerScrollLauncher implements mb.a_2 {
	public final int kind;
	public final PagerState pagerState;
	public final xb.x scope;

	public PagerScrollLauncher(int i, PagerState pagerState, xb.x coroutineScope) {
		this.kind = i;
		this.scope = coroutineScope;
		this.pagerState = pagerState;
	}

	@Override
	public final Object invoke() {
		// Kind 0 builds PagerScrollSuspend with 1 and every other kind builds it with 0; both are
		// handed to this.scope.
		switch (this.kind) {
			case 0:
				xb.z.x(this.scope, null, null, new PagerScrollSuspend(this.pagerState, null, 1), 3);
				return xa.y.a;
			default:
				xb.z.x(this.scope, null, null, new PagerScrollSuspend(this.pagerState, null, 0), 3);
				return xa.y.a;
		}
	}
}
