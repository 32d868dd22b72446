/*
 * Opens the step-target dialog through LevelContext, seeds it with the current target, and wires
 * the dialog's two buttons to newly built action objects.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.runtime.State

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class ToggleTargetDialogAction(
    private val levelContext: LevelContext,
    private val state: State<StepsState>,
    private val eventHelper: EventHelper,
    private val viewModel: StepsViewModel
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleStepsTargetDialog(
            state.value.targetSteps,
            true,
            WalkConfirmAction(
                eventHelper = eventHelper,
                viewModel = viewModel
            ),
            DoItLaterAction(eventHelper = eventHelper)
        )
    }
}
