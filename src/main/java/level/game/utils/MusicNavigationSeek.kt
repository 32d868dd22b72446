/*
 * Forwards each seek value to the audio view model unchanged.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

class MusicNavigationSeek(
    private val audioPlayerViewModel: AudioViewModel
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        audioPlayerViewModel.seekTo(it)
    }
}
