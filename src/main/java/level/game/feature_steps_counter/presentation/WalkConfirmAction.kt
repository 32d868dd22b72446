/*
 * Confirm handler for the target dialog: logs the button click first, then sends the chosen target
 * to the view model.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class WalkConfirmAction(
    private val eventHelper: EventHelper,
    private val viewModel: StepsViewModel
) : (Int) -> Unit {
    override fun invoke(targetSteps: Int) {
        eventHelper.buttonClickedEvent("Let's walk", "Step Tracker", "Body")
        viewModel.onEvent(StepsScreenEvents.SetTargetSteps(targetSteps))
    }
}
