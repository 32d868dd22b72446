/*
 * Decides what one press of the coupon button does, based on the held state's
 * couponRedemptionState at the moment it is invoked. While Idle it asks for redemption, and once
 * Successful it navigates onward.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.content.Context
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class GiftRedeemScreenCouponAction(
    private val state: GiftASubscriptionState,
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val context: Context,
    private val goToToday: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The Context goes inside the event, so whoever handles OnCouponCodeRedeemClicked receives
        // it.
        if (state.couponRedemptionState == GiftRedeemScreenStates.Idle) {
            onEvent(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context))
        } else if (state.couponRedemptionState == GiftRedeemScreenStates.Successful) {
            goToToday()
        }
    }
}
