/*
 * Suspends while the list animates back toward its start by up to 2000 pixels, stopping early at
 * the top.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

private class PerformanceScreenScrollUp(
    private val lazyState: LazyListState,
) {
    suspend operator fun invoke() {
        lazyState.animateScrollBy(-2000f)
    }
}
