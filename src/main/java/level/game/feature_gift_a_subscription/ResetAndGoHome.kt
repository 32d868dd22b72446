/*
 * Function object that clears the gift-subscription view model with a ResetState event, then goes
 * to the home screen through safeNavigate instead of a direct navigate call.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class ResetAndGoHome(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Resetting first means the flow's state is cleared before leaving for home.
        giftViewModel.onEvent(GiftSubscriptionEvents.ResetState)
        navController.safeNavigate(Screens.HomeScreen())
    }
}
