/*
 * Forwards a chosen target step count to the view model as a SetTargetSteps event.
 */
package level.game.feature_steps_counter.presentation

internal class SetTargetStepsAction(
    private val viewModel: StepsViewModel
) : (Int) -> Unit {
    override fun invoke(targetSteps: Int) {
        viewModel.onEvent(StepsScreenEvents.SetTargetSteps(targetSteps))
    }
}
