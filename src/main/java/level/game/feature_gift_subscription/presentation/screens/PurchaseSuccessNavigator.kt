/*
 * Suspend function object that calls navigateToSuccessScreen only when the held state reports
 * PRODUCT_STATE_PURCHASED.
 */
package level.game.feature_gift_subscription.presentation.screens

import kotlinx.coroutines.CoroutineScope
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.level_core.data.PaymentProcessor

internal class PurchaseSuccessNavigator(
    private val state: GiftASubscriptionState,
    private val navigateToSuccessScreen: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // The scope argument is unused. Any other payment state returns without navigating.
        if (state.currentPaymentState == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED) {
            navigateToSuccessScreen()
        }
    }
}
