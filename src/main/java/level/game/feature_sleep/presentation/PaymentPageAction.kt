/*
 * Forwards the upgrade action of the premium dialog to the payment-page navigation callback.
 */
package level.game.feature_sleep.presentation

internal class PaymentPageAction(
    private val navigateToPaymentPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPaymentPage()
    }
}
