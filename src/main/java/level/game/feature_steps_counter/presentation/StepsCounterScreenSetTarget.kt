/*
 * Logs the set-target click, then sends the chosen step count to the view model as a
 * SetTargetSteps event.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class StepsCounterScreenSetTarget(
    private val eventHelper: EventHelper,
    private val viewModel: StepsViewModel
) : (Int) -> Unit {

    override fun invoke(steps: Int) {
        eventHelper.buttonClickedEvent(
            "Let's walk",
            "Step Tracker",
            "Body"
        )
        // The step count goes straight to viewModel rather than through a callback.
        viewModel.onEvent(StepsScreenEvents.SetTargetSteps(steps))
    }
}
