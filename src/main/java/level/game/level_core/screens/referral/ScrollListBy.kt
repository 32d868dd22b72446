/*
 * Suspends while animating the list forward by 250 pixels from its current position.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListBy(lazyList: LazyListState) {
    lazyList.animateScrollBy(value = 250f)
}
