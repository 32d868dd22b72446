/*
 * Shows the auto-DND permission dialog when the series workout screen state asks for it. Its
 * confirm button is wired to AutoDndSettingsAction and its cancel button to AutoDndDismissAction.
 * The state's current value is read on each call, so one instance can be invoked again as the
 * state changes.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal class AutoDndDialogCheck(
    private val levelContext: LevelContext,
    private val seriesWorkoutScreenState: State<WorkoutSeriesScreenState>,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context,
    private val meditationViewModel: MeditationViewModel
) {
    operator fun invoke() {
        // When the flag is false nothing happens: this class only ever shows the dialog, and
        // hiding it is left to the two actions.
        if (seriesWorkoutScreenState.value.isAutoDndDialogVisible) {
            levelContext.toggleAutoDndPermissionDialog(
                isVisible = true,
                confirmAction = AutoDndSettingsAction(
                    levelContext,
                    bodySectionViewModel,
                    context
                ),
                cancelAction = AutoDndDismissAction(
                    meditationViewModel,
                    levelContext
                )
            )
        }
    }
}
