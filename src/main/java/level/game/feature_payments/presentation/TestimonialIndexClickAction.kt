/*
 * Passes the clicked item's position in testimonials to onTestimonialClicked. indexOf uses equals,
 * so the first equal item wins, and an absent item's -1 becomes 0.
 */
package level.game.feature_payments.presentation

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems

internal class TestimonialIndexClickAction(
    private val onTestimonialClicked: (Int) -> Unit,
    private val testimonials: List<PaymentVoiceOfLevelItems>,
    private val item: PaymentVoiceOfLevelItems
) : Function0<Unit> {
    override fun invoke() = onTestimonialClicked.invoke(testimonials.indexOf(item).coerceAtLeast(minimumValue = 0))
}
