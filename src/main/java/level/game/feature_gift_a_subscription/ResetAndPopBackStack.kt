/*
 * Function object that sends ResetState to the gift-subscription view model and then pops the back
 * stack, so the user returns to the previous destination with the flow's state cleared.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ResetAndPopBackStack(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        giftViewModel.onEvent(GiftSubscriptionEvents.ResetState)
        navController.popBackStack()
    }
}
