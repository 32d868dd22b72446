/*
 * Adapts AudioViewModel to a (UIEvents) -> Unit callback, passing every event unchanged to
 * onAudioUiEvents.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class ForwardUiEvents(
    private val audioPlayerViewModel: AudioViewModel
) : (UIEvents) -> Unit {
    override fun invoke(event: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(event)
    }
}
