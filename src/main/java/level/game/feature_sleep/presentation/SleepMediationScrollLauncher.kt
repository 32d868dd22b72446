/*
 * When recentlyPlayedSleepData is not empty, a call launches a coroutine in the given scope that
 * scrolls the list down by eight card heights over one second; otherwise nothing happens.
 */
package level.game.feature_sleep.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

private class SleepMediationScrollLauncher(
    private val state: SleepUiState,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val categoryCardHeight: Float
) : () -> Unit {
    override fun invoke() {
        if (state.recentlyPlayedSleepData.isNotEmpty()) {
            scope.launch {
                // The coroutine first suspends until the next frame and only then scrolls.
                // animateScrollBy takes pixels, so a categoryCardHeight of 150 gives a 1200-pixel
                // scroll that lasts 1000 ms.
                awaitFrame()
                lazyListState.animateScrollBy(value = categoryCardHeight * 8, animationSpec = tween(1000))
            }
        }
    }
}
