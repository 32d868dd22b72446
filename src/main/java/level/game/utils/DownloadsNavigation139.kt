/*
 * Callback that stops the meditation service, resets the audio view model's states, then pops the
 * navigation back stack, in that order.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel

class DownloadsNavigation139(
    private val context: Context,
    private val audioViewModel: AudioViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioViewModel.resetStates()
        // The Boolean result of popBackStack is ignored, so an empty back stack passes silently.
        navController.popBackStack()
    }
}
