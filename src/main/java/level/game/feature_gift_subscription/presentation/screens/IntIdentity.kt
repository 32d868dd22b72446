/*
 * Singleton function that returns its Int argument unchanged.
 */
package level.game.feature_gift_subscription.presentation.screens

internal object IntIdentity : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
