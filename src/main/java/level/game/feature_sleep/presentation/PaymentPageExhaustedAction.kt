/*
 * Calls the payment-page navigation and serves as the upgrade action of the exhausted-limit
 * dialog.
 */
package level.game.feature_sleep.presentation

internal class PaymentPageExhaustedAction(
    private val navigateToPaymentPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPaymentPage()
    }
}
