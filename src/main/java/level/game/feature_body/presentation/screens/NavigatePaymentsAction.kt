/*
 * Wraps the payment navigation callback so it can be passed on as an action object.
 */
package level.game.feature_body.presentation.screens

internal class NavigatePaymentsAction(
    private val navigateToPayments: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToPayments()
    }
}
