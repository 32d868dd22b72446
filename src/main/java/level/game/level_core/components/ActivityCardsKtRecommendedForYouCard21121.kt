/*
 * Scrolls the pager forward one page when invoked, animating over 500 milliseconds.
 */
package level.game.level_core.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ActivityCardsKtRecommendedForYouCard21121(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // animateScrollToPage suspends, so it runs in a coroutine launched in the supplied scope.
        coroutineScope.launch {
            pagerState.animateScrollToPage(
                page = pagerState.currentPage.plus(1),
                pageOffsetFraction = 0f,
                animationSpec = tween(500)
            )
        }
    }
}
