/*
 * Forwards each PerformanceEvents value unchanged to the view model's onEvent, so it can be passed
 * as a plain callback.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

private class PerformanceScreenEventHandler(
    private val viewModel: PerformanceViewModel,
) : (PerformanceEvents) -> Unit {
    override fun invoke(event: PerformanceEvents) {
        viewModel.onEvent(event)
    }
}
