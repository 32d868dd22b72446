/*
 * Forwards each seek position it receives, unchanged, to the audio view model's seekTo.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class SeekAction(
    private val audioPlayerViewModel: AudioViewModel,
): (Float) -> Unit {
    override fun invoke(it: Float) {
        audioPlayerViewModel.seekTo(it)
    }
}
