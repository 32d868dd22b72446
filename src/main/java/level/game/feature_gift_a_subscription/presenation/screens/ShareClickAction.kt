/*
 * Adapts a share callback as a function object that forwards every invocation unchanged.
 */
package level.game.feature_gift_a_subscription.presenation.screens

class ShareClickAction(private val onShare: () -> Unit) : () -> Unit {
    override fun invoke() {
        onShare()
    }
}
