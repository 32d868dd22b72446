package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * With density 2.625, a value of 525 gives 525 / 2.625 * 2.625 * 0.38 = 199.5.
 */
internal fun scrollOffsetCollector(
  scrollOffset: MutableState<Float>,
  density: Float
): FlowCollector<Int> {
  return FlowCollector {
    // Scaled scroll position used as the parallax offset
    scrollOffset.value = it / 2.625f * density * 0.38f
  }
}
