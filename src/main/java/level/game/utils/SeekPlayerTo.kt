/*
 * Adapts AudioViewModel.seekTo to a (Float) -> Unit callback, forwarding the value unchanged.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class SeekPlayerTo(
    private val audioPlayerViewModel: AudioViewModel
) : (Float) -> Unit {
    override fun invoke(percent: Float) {
        audioPlayerViewModel.seekTo(percent)
    }
}
