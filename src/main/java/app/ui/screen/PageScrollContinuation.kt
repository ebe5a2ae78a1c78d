package app.ui.screen

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, target: Int) {
    // Suspends until the animated scroll ends, or until the calling coroutine is cancelled.
    pagerState.animateScrollToPage(target)
}
