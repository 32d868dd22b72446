/*
 * Turns the view model into a function object, forwarding every performance event to its onEvent
 * method unchanged.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

class PerformanceEventHandler(
    private val viewModel: PerformanceViewModel
) : (PerformanceEvents) -> Unit {
    override fun invoke(event: PerformanceEvents) {
        viewModel.onEvent(event)
    }
}
