/*
 * Confirm callback for the auto-DND dialog. It toggles playback, then records the dismissal. The
 * checkbox value, read at click time, decides whether the dismissal is permanent.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class PlayPauseAndDismissAutoDnd(
    private val audioPlayerViewModel: AudioViewModel,
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.PlayPause)
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                isDissmissedForever = levelContext.autoDndCheckBoxState.value
            )
        )
        // The dialog is hidden last here. OpenNotificationPolicySettings instead hides it before
        // recording the dismissal.
        levelContext.toggleAutoDndPermissionDialog(isVisible = false)
    }

}
