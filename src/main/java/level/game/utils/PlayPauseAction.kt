/*
 * Zero-argument function object that forwards a PlayPause UI event to the audio view model it
 * holds.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

private class PlayPauseAction(
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.PlayPause)
    }
}
