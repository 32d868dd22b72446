package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyListState

/**
 * Animates back one item and clamps the target at index 0, so a list already at index 0 stays
 * there.
 */
internal suspend fun scrollToPreviousItem(state: LazyListState) {
    state.animateScrollToItem(maxOf(state.firstVisibleItemIndex - 1, 0))
}
