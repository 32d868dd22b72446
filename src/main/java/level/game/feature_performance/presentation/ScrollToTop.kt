/*
 * Animates a lazy list back to its first item.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(lazyState: LazyListState) {
    lazyState.animateScrollToItem(0)
}
