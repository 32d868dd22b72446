/*
 * Callback that passes each UIEvents value straight to AudioViewModel.onAudioUiEvents, leaving all
 * handling to the audio view model.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class DownloadsNavigation153(private val audioViewModel: AudioViewModel): (UIEvents) -> Unit {
    override fun invoke(uiEvent: UIEvents) {
        audioViewModel.onAudioUiEvents(uiEvent)
    }
}
