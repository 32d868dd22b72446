/*
 * Logs the do-later button click as an analytics event and triggers no other action.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class DetailedStatSectionDoLater(
    private val eventHelper: EventHelper
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Do It Latter",
            "Body",
            "Step Tracker"
        )
    }
}
