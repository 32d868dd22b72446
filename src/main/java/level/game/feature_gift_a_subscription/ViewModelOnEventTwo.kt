/*
 * Forwards every event it is invoked with, unchanged, to the view model's onEvent, exposing that
 * handler as a (GiftSubscriptionEvents) -> Unit function value.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ViewModelOnEventTwo(private val viewModel: GiftSubscriptionViewModel) : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
        viewModel.onEvent(event)
    }
}
