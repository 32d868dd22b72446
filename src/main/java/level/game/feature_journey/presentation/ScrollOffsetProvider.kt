/*
 * Returns a scroll position that combines the first visible item's index with its scroll offset.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.lazy.LazyListState

internal fun scrollOffsetProvider(lazyListState: LazyListState): () -> Int {
  return {
    // Counts each earlier item as 100 units, so index 3 with offset 40 gives 340.
    lazyListState.firstVisibleItemIndex * 100 + lazyListState.firstVisibleItemScrollOffset
  }
}
