/*
 * The confirm action for the premium download dialog. Its steps match the exhausted-dialog action:
 * stop the meditation service, reset the audio state, pop the back stack, log a Payment visit from
 * Music and navigate to payment.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class StopAndNavigateToPaymentFromPremium(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
): () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // Popping first means the payment destination replaces the current back-stack entry rather
        // than sitting above it.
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
