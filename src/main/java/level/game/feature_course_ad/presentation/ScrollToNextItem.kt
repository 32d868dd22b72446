/*
 * Launches a coroutine that animates the list to the item after its first visible one; each call
 * starts a separate scroll.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToNextItem(
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            lazyListState.animateScrollToItem(lazyListState.firstVisibleItemIndex + 1)
        }
    }
}
