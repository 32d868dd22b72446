/*
 * Callable action that passes the fixed label "Buy Subscription" to its injected navigation
 * function.
 */
package level.game.feature_payments.presentation

public class BuySubscriptionAction(private val navigateToPaymentPage: (String)-> Unit): ()-> Unit{
    override fun invoke() {
        navigateToPaymentPage("Buy Subscription")
    }
}
