/*
 * Adapts a (Boolean) -> Unit callback so that any call sends the IdleCouponState event.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class GiftRedeemScreenOnIdleCouponState(
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
) : (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored, so true and false both send the same event.
     */
    override fun invoke(value: Boolean) {
        onEvent(GiftSubscriptionEvents.IdleCouponState)
    }
}
