/*
 * Connects the series screen state to the shared dialog host in LevelContext. When the state marks
 * the auto-DND dialog as visible, it asks LevelContext to show the dialog and sets up both
 * buttons. Both buttons hide the dialog and send a DismissAutoDndDialog event that carries the
 * current checkbox value, so a ticked box is reported on either path. Only the confirm button then
 * leaves the app for the system settings.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.compose.runtime.State

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.LevelContext

// Shows the auto-DND permission dialog; the CTA opens the system notification policy settings.
internal fun checkAutoDndDialog(
    levelContext: LevelContext,
    seriesWorkoutScreenState: State<WorkoutSeriesScreenState>,
    viewModel: BodySectionViewModel,
    context: Context
) {
    // Nothing happens while the flag is false; this branch only ever shows the dialog, and hiding
    // is left to the two button actions.
    if (seriesWorkoutScreenState.value.isAutoDndDialogVisible) {
        // Confirm hides the dialog and sends the dismiss event before starting the settings
        // activity. FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
        // Activity.
        levelContext.toggleAutoDndPermissionDialog(
            isVisible = true,
            confirmAction = {
                levelContext.toggleAutoDndPermissionDialog(false)
                viewModel.onEvent(
                    event = BodySectionEvents.DismissAutoDndDialog(
                        isDissmissedForever = levelContext.autoDndCheckBoxState.value
                    )
                )
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            },
            cancelAction = {
                viewModel.onEvent(
                    event = BodySectionEvents.DismissAutoDndDialog(
                        isDissmissedForever = levelContext.autoDndCheckBoxState.value
                    )
                )
                levelContext.toggleAutoDndPermissionDialog(false)
            }
        )
    }
}
