/*
 * Same forwarding as PerformanceEventHandler: each performance event goes unchanged to the view
 * model's onEvent.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

class PerformanceEventHandler2(
    private val viewModel: PerformanceViewModel
) : (PerformanceEvents) -> Unit {
    override fun invoke(event: PerformanceEvents) {
        viewModel.onEvent(event)
    }
}
