/*
 * Suspend step that resets the audio player view model's states when it is called.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

class LevelNavGraph2_2_1(
    private val audioPlayerViewModel: AudioViewModel,
) {
    suspend fun invokeSuspend() {
        audioPlayerViewModel.resetStates()
    }
}
