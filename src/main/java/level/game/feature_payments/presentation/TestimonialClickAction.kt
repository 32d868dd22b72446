/*
 * Zero-argument wrapper that forwards each call to the supplied onTestimonialClicked callback.
 */
package level.game.feature_payments.presentation

internal class TestimonialClickAction(private val onTestimonialClicked: () -> Unit) : Function0<Unit> {
    override fun invoke() = onTestimonialClicked.invoke()
}
