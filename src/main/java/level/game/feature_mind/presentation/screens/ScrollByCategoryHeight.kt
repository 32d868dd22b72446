package level.game.feature_mind.presentation.screens

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.android.awaitFrame

suspend fun scrollByCategoryHeight(
    lazyListState: LazyListState,
    categoryCardHeight: Float,
) {
    // Wait one frame so the list has laid out before scrolling.
    awaitFrame()
    // Scrolls by 19 card heights, so a 100 pixel card scrolls 1900 pixels over one second.
    lazyListState.animateScrollBy(
        value = categoryCardHeight * 19,
        animationSpec = tween(
            durationMillis = 1000
        ),
    )
}
