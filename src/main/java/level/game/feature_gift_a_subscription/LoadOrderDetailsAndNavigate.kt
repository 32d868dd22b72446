/*
 * Function object for a gift-history click: invoking it with a GiftHistoryItem first sends the
 * view model a LoadOrderDetailsData event carrying the context and that item, then navigates to
 * the payment-success screen.
 */
package level.game.feature_gift_a_subscription

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.data.GiftHistoryItem
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class LoadOrderDetailsAndNavigate(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val context: Context,
    private val navController: NavHostController
) : (GiftHistoryItem) -> Unit {
    override fun invoke(historyItem: GiftHistoryItem) {
        // The load event is sent before navigating, so the view model gets the order to load
        // before the success screen opens.
        giftViewModel.onEvent(GiftSubscriptionEvents.LoadOrderDetailsData(context, historyItem))
        navController.safeNavigate(Screens.GiftSubscriptionPaymentSuccessfulScreen(true))
    }
}
