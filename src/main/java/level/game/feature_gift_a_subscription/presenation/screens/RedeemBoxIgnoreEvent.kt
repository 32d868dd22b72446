/*
 * Singleton that matches the event callback type and drops every event it receives, with no side
 * effects.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

// No-op default for the event callback.
private object RedeemBoxIgnoreEvent : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
    }

}
