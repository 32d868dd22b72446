/*
 * Scrolls a lazy list forward by three thumbnail heights over 2000 ms, after one frame has passed.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.android.awaitFrame

private suspend fun animateThumbnailScroll(
    lazyListState: LazyListState,
    thumbnailHeight: Float
) {
    awaitFrame() // wait for the next frame
    // animateScrollBy works in pixels, so a 200-pixel thumbnail scrolls 600 pixels. It suspends
    // until the scroll ends or the coroutine is cancelled.
    lazyListState.animateScrollBy(
        value = thumbnailHeight * 3,
        animationSpec = tween(durationMillis = 2000)
    )
}
