/*
 * Stops playback in three steps: stops the meditation service through the context, tells the music
 * view model to hide the bottom player, then resets the audio view model's states.
 */
package level.game.utils

import android.content.Context
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class StopActivityPlaybackAction(
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        musicViewModel.onEvent(MusicScreenEvents.HideBottomPLayer)
        audioPlayerViewModel.resetStates()
    }
}
