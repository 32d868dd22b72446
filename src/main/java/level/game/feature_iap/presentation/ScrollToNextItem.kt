/*
 * Animates a lazy list one item past its first visible item.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToNextItem(lazyListScope: LazyListState) {
        val currentIndex = lazyListScope.firstVisibleItemIndex
        val items = lazyListScope.layoutInfo.totalItemsCount
        // The target is capped at totalItemsCount, so index 4 of 5 items gives 5.
        val nextIndex = minOf(currentIndex + 1, items)
        lazyListScope.animateScrollToItem(nextIndex)
    }
