/*
 * Animates the pager to page 1 when kind is 0 and to page 0 for any other kind.
 */
package app.ui.screen

import androidx.compose.foundation.pager.PagerState

// 分页滚动挂起 Lambda
suspend fun PagerScrollSuspend(kind: Int, pagerState: PagerState) {
    when (kind) {
        0 -> pagerState.animateScrollToPage(1)
        else -> pagerState.animateScrollToPage(0)
    }
}
