/*
 * When recently played sleep items exist, launches a coroutine that waits one frame and then
 * smoothly scrolls the list forward by eight category card heights over one second.
 */
package level.game.feature_sleep.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

private class RecentlyPlayedScrollAction(
    private val state: SleepUiState,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val categoryCardHeight: Float,
) : () -> Unit {
    override fun invoke() {
        // With no recently played items, nothing is launched and the list stays where it is.
        if (state.recentlyPlayedSleepData.isNotEmpty()) {
            scope.launch {
                // awaitFrame suspends until the next frame, so the scroll starts after that
                // frame's layout.
                awaitFrame()
                // For a card height of 100, the list scrolls by 800.
                lazyListState.animateScrollBy(
                    value = categoryCardHeight * 8,
                    animationSpec = tween(durationMillis = 1000),
                )
            }
        }
    }
}
