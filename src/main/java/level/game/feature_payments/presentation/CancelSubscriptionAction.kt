/*
 * Callable action that passes the fixed label "Cancel Subscription" to its injected cancel
 * handler.
 */
package level.game.feature_payments.presentation

public class CancelSubscriptionAction(private val onCancelSubscription: (String)->Unit): ()->Unit{
    override fun invoke() {
        onCancelSubscription("Cancel Subscription")
    }

}
