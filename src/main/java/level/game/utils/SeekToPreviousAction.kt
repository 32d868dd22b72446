/*
 * Zero-argument function object that forwards UIEvents.SeekToPrevious to the audio view model it
 * was built with.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

private class SeekToPreviousAction(
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.SeekToPrevious)
    }
}
