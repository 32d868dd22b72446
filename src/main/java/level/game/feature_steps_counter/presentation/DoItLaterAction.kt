/*
 * Logs a button-click analytics event for the step tracker's postpone choice and does nothing
 * else.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class DoItLaterAction(
    private val eventHelper: EventHelper
)  : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Do It Latter", "Step Tracker", "Body")
    }
}
