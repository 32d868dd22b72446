/*
 * Runs the same steps as the download-exhausted payment action: it calls stopMeditationService,
 * resets the audio player, pops the current screen, logs a payment page visit from "Music" and
 * then opens payment.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class MusicNavigationPremiumPayment(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // Popping first keeps the current screen out of the back stack beneath payment.
        navHostController.popBackStack()
        eventHelper.pageVisitEvent("Payment", "Music")
        navHostController.safeNavigate(
            Screens.PaymentParent(imFrom = "Music")
        )
    }
}
