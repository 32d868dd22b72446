/*
 * Moves from the player to payment. It stops the meditation service, resets the audio view model,
 * pops the current back-stack entry, logs a page visit, and then navigates to the payment parent
 * screen marked as coming from Music.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class UpgradePaymentAction(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // The current entry is popped before navigating, so the payment screen takes its place on
        // the back stack.
        navController.popBackStack()
        eventHelper.pageVisitEvent("Payment", "Music", "Player")
        // First constructor parameter keeps its default value
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Music"))
    }
}
