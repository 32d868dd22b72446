/*
 * Turns each integer amount into an OnGiftAmountChanged event for onEvents; nothing here checks
 * the range or clamps the amount.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class GiftAmountChangedHandler(
    private val onEvents: (GiftSubscriptionEvents) -> Unit,
) : (kotlin.Int) -> Unit {
    override fun invoke(amount: Int) {
        onEvents(GiftSubscriptionEvents.OnGiftAmountChanged(amount))
    }

}
