/*
 * Logs the set-target button click, then passes the chosen step count on to onSetTargetSteps.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class DetailedStatSectionSetTarget(
    private val eventHelper: EventHelper,
    private val onSetTargetSteps: (Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(steps: Int) {
        eventHelper.buttonClickedEvent(
            "Let's walk",
            "Body",
            "Step Tracker"
        )
        // The step count is forwarded unchanged, with no range check here.
        onSetTargetSteps(steps)
    }
}
