/*
 * Shows the auto Do Not Disturb prompt when the workout screen state asks for it, wiring in the
 * allow and dismiss handlers.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import androidx.compose.runtime.State

import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.components.LevelContext

class AutoDndPromptCheck(
    private val levelContext: LevelContext,
    private val workoutDetailsState: State<SingleWorkoutScreenState>,
    private val viewModel: BodySectionViewModel,
    private val context: Context
) {
    fun check() {
        // This only ever shows the dialog; a false flag leaves it as it is. New handlers are built
        // on each call.
        if (workoutDetailsState.value.isAutoDndDialogVisible) {
            levelContext.toggleAutoDndPermissionDialog(
                true,
                AutoDndAllowHandler(levelContext, viewModel, context),
                AutoDndDismissHandler(viewModel, levelContext)
            )
        }
    }
}
