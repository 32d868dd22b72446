/*
 * Passes each audio UI event straight to the audio view model, so callers can hold it as a plain
 * function.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class MusicNavigationUiEvent(
    private val audioPlayerViewModel: AudioViewModel
) : (UIEvents) -> Unit {
    override fun invoke(it: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(it)
    }
}
