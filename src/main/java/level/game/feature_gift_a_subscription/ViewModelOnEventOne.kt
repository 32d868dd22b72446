/*
 * Adapts the view model's onEvent to a plain (GiftSubscriptionEvents) -> Unit function, passing
 * each event through unchanged, so callers hold a handler rather than the view model.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ViewModelOnEventOne(private val viewModel: GiftSubscriptionViewModel) : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
        viewModel.onEvent(event)
    }
}
