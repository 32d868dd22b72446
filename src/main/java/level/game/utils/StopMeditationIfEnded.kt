/*
 * When the AudioViewModel reports that playback has ended, it stops the meditation service, resets
 * the player's states and pops the back stack, in that order. Otherwise nothing happens.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel

suspend fun stopMeditationIfEnded(
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    navController: NavHostController
) {
    val audioEnded = audioPlayerViewModel.isEnded

    if (audioEnded) {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
