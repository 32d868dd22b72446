/*
 * Wraps an AudioViewModel as a plain function value, so each UIEvents passed in goes straight to
 * its onAudioUiEvents handler.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioUiEventForwarder(
        private val audioViewModel: AudioViewModel
    ) : (UIEvents) -> Unit {
        override fun invoke(event: UIEvents) {
            audioViewModel.onAudioUiEvents(event)
        }
    }
