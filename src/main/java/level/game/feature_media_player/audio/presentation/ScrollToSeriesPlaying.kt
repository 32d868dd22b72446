package level.game.feature_media_player.audio.presentation

import android.content.res.Resources
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp

/**
 * Scrolls the series player's list past the player banner, whose height is thumbnailHeight, so the
 * series cards come into view.
 */
internal suspend fun scrollToSeriesPlaying(listState: LazyListState, thumbnailHeight: Dp) {
    listState.animateScrollBy(thumbnailHeight.value * Resources.getSystem().displayMetrics.density)
}
