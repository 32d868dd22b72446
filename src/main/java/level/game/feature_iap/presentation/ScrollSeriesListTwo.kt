/*
 * Suspends until the passed list has scrolled 1000 pixels forward in a 1000-millisecond tween
 * animation.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun scrollSeriesListTwo(seriesListState: androidx.compose.foundation.lazy.LazyListState) {
    seriesListState.animateScrollBy(1000f, animationSpec = tween(1000))
}
