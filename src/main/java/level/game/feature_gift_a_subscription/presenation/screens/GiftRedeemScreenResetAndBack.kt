/*
 * Callback that clears the gift redemption state and then leaves the screen.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class GiftRedeemScreenResetAndBack(
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // ResetState is sent before onBack runs, so the reset is requested before navigation
        // happens.
        onEvent(GiftSubscriptionEvents.ResetState)
        onBack()
    }
}
