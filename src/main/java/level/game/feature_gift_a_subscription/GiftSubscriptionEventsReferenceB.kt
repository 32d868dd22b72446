/*
 * Forwards each GiftSubscriptionEvents value unchanged to the view model's onEvent, so that
 * handler can be passed wherever a plain function type is expected.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class GiftSubscriptionEventsReferenceB(
    private val receiver: GiftSubscriptionViewModel,
) : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
        receiver.onEvent(event)
    }
}
