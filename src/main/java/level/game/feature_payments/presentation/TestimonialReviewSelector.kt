/*
 * Returns the review field of a PaymentVoiceOfLevelItems, typed as Any, for each item passed in.
 */
package level.game.feature_payments.presentation

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems

object TestimonialReviewSelector : Function1<PaymentVoiceOfLevelItems, Any> {
    override fun invoke(it: PaymentVoiceOfLevelItems): Any {
        return it.review
    }
}
