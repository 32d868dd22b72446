/*
 * A no-argument callback that sends the SeekToPrevious UI event to the audio view model for a
 * player control.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class MusicNavigationSeekToPrevious(private val audioPlayerViewModel: AudioViewModel) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.SeekToPrevious)
    }
}
