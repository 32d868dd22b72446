/*
 * Wraps an AudioViewModel as a function that hands every UIEvents value straight to its
 * onAudioUiEvents method.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

private fun SeriesAudioUiEventHandler(audioViewModel: AudioViewModel): (UIEvents) -> Unit = { event: UIEvents ->
    audioViewModel.onAudioUiEvents(event)
}
