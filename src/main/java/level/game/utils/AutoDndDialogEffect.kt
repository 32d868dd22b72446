/*
 * Opens the auto do-not-disturb permission dialog when the workout screen state asks for it,
 * binding its open and dismiss buttons to the two action classes.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class AutoDndDialogEffect(
    private val levelContext: LevelContext,
    private val workoutDetailsState: State<SingleWorkoutScreenState>,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context,
    private val meditationViewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        // When the flag is false nothing happens; closing the dialog is left to those actions,
        // each of which passes false back to LevelContext.
        if (workoutDetailsState.value.isAutoDndDialogVisible) {
            levelContext.toggleAutoDndPermissionDialog(
                true,
                AutoDndPermissionOpenAction(levelContext, bodySectionViewModel, context),
                AutoDndPermissionDismissAction(meditationViewModel, levelContext)
            )
        }
    }
}
