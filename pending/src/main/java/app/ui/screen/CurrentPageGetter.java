/*
 * Supplies the pager's current page as a boxed Integer on each call; both kinds read the same
 * value.
 */
package app.ui.screen;

import androidx.compose.foundation.pager.PagerState;

public final class CurrentPageGetter implements mb.a_2 {
    public final int kind;
    public final PagerState pagerState;

    public CurrentPageGetter(PagerState pagerState, int i) {
        this.kind = i;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The page is read fresh on every call rather than captured once, so the result
                // follows the pager as it moves.
                return Integer.valueOf(this.pagerState.getCurrentPage());
            default:
                return Integer.valueOf(this.pagerState.getCurrentPage());
        }
    }
}
