/*
 * Logs the do-later click as an analytics event. Its second and third labels are in the reverse
 * order from DetailedStatSectionDoLater.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class StepsCounterScreenLater(
    private val eventHelper: EventHelper
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Do It Latter",
            "Step Tracker",
            "Body"
        )
    }
}
