/*
 * Wraps an AudioViewModel as a function that hands each UIEvents value to its onAudioUiEvents
 * handler.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioViewModelEventForwarder internal constructor(
    private val receiver: AudioViewModel
) : Function1<UIEvents, Unit> {
    override fun invoke(receiver: UIEvents) {
        // The parameter has the same name as the field, so this. is needed to reach the view
        // model.
        this.receiver.onAudioUiEvents(receiver)
    }
}
