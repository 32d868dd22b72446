/*
 * Suspends while it animates the given lazy list 1000 pixels forward over 1000 milliseconds.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun scrollSeriesListOne(state: androidx.compose.foundation.lazy.LazyListState) {
    state.animateScrollBy(1000f, animationSpec = tween(1000))
}
