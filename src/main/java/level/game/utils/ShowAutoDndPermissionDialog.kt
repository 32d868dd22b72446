/*
 * Shows the auto-DND permission dialog through LevelContext, but only when the meditation screen
 * state asks for it; otherwise it does nothing.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

suspend fun showAutoDndPermissionDialog(
    levelContext: LevelContext,
    meditationScreenState: State<MeditationDetailsUiState>,
    meditationViewModel: MeditationViewModel,
    context: Context,
    audioPlayerViewModel: AudioViewModel
) {
    if (meditationScreenState.value.isAutoDndDialogVisible) {
        // The cancel action opens the Do Not Disturb access settings, and the confirm action
        // toggles playback. Both record the dismissal with the checkbox value and hide the dialog.
        // Each action is a new object holding the given view models and context.
        levelContext.toggleAutoDndPermissionDialog(
            isVisible = true,
            cancelAction = OpenNotificationPolicySettings(
                levelContext,
                meditationViewModel,
                context
            ),
            confirmAction = PlayPauseAndDismissAutoDnd(
                audioPlayerViewModel,
                meditationViewModel,
                levelContext
            )
        )
    }
}
