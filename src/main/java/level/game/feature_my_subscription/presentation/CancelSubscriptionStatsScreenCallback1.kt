/*
 * Supplies a callback object whose invoke does nothing when called.
 */
package level.game.feature_my_subscription.presentation

private object CancelSubscriptionStatsScreenCallback1 : () -> Unit {
    override fun invoke() {
    }
}
