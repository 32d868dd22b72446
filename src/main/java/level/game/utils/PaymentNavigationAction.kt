/*
 * Sends the user from the music player to payment: it stops the meditation service, resets the
 * player, pops the player screen, logs a Payment page visit from the Music player, then opens the
 * payment screen.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentNavigationAction(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
): () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Music",
            subSection = "Player",
        )
        // Unlike checkPaidMusic, no single-top options are passed here.
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Music"
            )
        )
    }
}
