/*
 * Forwards each UI event it receives, unchanged, to the audio view model's onAudioUiEvents.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class AudioUiEventsAction(
    private val audioPlayerViewModel: AudioViewModel
): (UIEvents) -> Unit {
    override fun invoke(it: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(it)
    }
}
