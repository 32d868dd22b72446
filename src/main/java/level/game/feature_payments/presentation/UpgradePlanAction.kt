/*
 * Callable action that passes the label "Upgrade plan" to its injected navigation function.
 */
package level.game.feature_payments.presentation

public class UpgradePlanAction(private val navigateToPaymentPage: (String)-> Unit) : ()->Unit{
    override fun invoke() {
        navigateToPaymentPage("Upgrade plan")
    }

}
