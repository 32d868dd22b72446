/*
 * Leaves the meditation player for the payment screen. It calls stopMeditationService, pops the
 * player and resets audio state. It then logs a payment page visit and opens PaymentParent tagged
 * with "Mind" as its source.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OpenPaymentFromDownload(
    private val context: Context,
    private val navController: NavHostController,
    private val audioPlayerViewModel: AudioViewModel,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        // The player is popped before navigating, so Back from payment does not return to it.
        navController.popBackStack()
        audioPlayerViewModel.resetStates()
        eventHelper.pageVisitEvent(
            "Payment",
            "Mind",
            "Player"
        )
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Mind"
            )
        )
    }

}
