package level.game.feature_journey.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.level_core.components.LevelContext

// --- Scroll listener ---
// Once the offset lies below the screen, scrolls the list a single time so it sits mid-screen.
internal class JourneyUIScrollListener(
    private val state: JourneyState,
    private val levelContext: LevelContext,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val density: Float,
) : (Dp) -> Unit {
    override fun invoke(offset: Dp) {
        // Only fires while isScrolled is false and offset plus 100 dp exceeds screen height, e.g.
        // 750 + 100 = 850 > 800.
        if (!state.isScrolled && (100f + offset.value).dp > levelContext.screenHeight) {
            // Set before launching, so offsets reported during the animation start no second
            // scroll.
            state.isScrolled = true
            scope.launch {
                // E.g. offset 900, density 2, screen height 800: 1800 - 800 = 1000.
                val finalY = (offset.value - levelContext.screenHeight.value * 0.5f) * density
                lazyListState.animateScrollBy(finalY, animationSpec = tween(1000))
            }
        }
    }
}
