/*
 * Resets the gift-subscription state before navigating back, combined into one no-argument
 * callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

class ResetAndGoBackAction(private val onEvent: (GiftSubscriptionEvents) -> Unit, private val goBack: () -> Unit) : () -> Unit
{
    override fun invoke() {
        // Reset runs first, so the screen is cleared before leaving.
        onEvent(GiftSubscriptionEvents.ResetState)
        goBack()
    }
}
