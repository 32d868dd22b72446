/*
 * Sends a TabSelected event for the index fixed at construction, so each instance serves as the
 * click handler for exactly one tab.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

internal class PerformanceTabSelect(
    private val onEvent: (PerformanceEvents) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onEvent(PerformanceEvents.TabSelected(index))
    }
}
