/*
 * Passes each screen event unchanged to the view model, so it can be used as a plain function.
 */
package level.game.feature_steps_counter.presentation

internal class StepsEventHandler(
    private val viewModel: StepsViewModel
)  : (StepsScreenEvents) -> Unit {
    override fun invoke(event: StepsScreenEvents) {
        viewModel.onEvent(event)
    }
}
