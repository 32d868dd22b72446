package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Leaves the sleep player and opens the payment screen.
 */
class PaymentNavigationAction internal constructor(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : Function0<Unit> {
    override fun invoke() {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // The player is popped before navigating, so it is not left under the payment screen.
        navController.popBackStack()
        eventHelper.pageVisitEvent("Payment", "Sleep", "Series")
        safeNavigate(navController, Screens.PaymentParent(false, "Sleep"))
    }
}
