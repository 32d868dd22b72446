/*
 * Resets the gift-subscription state, then navigates to the today destination, combined into one
 * no-argument callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

class ResetAndGoToTodayAction(
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val goToToday: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reset precedes navigation.
        onEvent(GiftSubscriptionEvents.ResetState)
        goToToday()
    }
}
