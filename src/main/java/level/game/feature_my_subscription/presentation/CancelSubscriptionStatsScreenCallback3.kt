/*
 * Supplies a callback object whose invoke performs no action at all.
 */
package level.game.feature_my_subscription.presentation

private object CancelSubscriptionStatsScreenCallback3 : () -> Unit {
    override fun invoke() {
    }
}
