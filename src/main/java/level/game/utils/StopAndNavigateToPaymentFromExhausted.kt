/*
 * The confirm action for the download-exhausted dialog. It stops the meditation service, resets
 * the audio player state, pops the current screen, logs a Payment visit from Music and navigates
 * to payment.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class StopAndNavigateToPaymentFromExhausted(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
): () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // popBackStack runs before navigating, so the payment destination takes the place of the
        // current back-stack entry instead of sitting on top of it.
        navHostController.popBackStack()
        eventHelper.pageVisitEvent(
            "Payment", "Music"
        )
        navHostController.safeNavigate(
            Screens.PaymentParent(
                false,
                "Music"
            )
        )
    }
}
