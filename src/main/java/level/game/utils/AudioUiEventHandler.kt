/*
 * Adapts AudioViewModel to a plain (UIEvents) -> Unit function and forwards each event unchanged
 * to onAudioUiEvents.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioUiEventHandler(private val audioViewModel: AudioViewModel) : (UIEvents) -> Unit {
    override fun invoke(event: UIEvents) {
        audioViewModel.onAudioUiEvents(event)
    }

}
