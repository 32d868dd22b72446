/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package level.game.utils

internal object PremiumPushPageLambda1 : () -> Unit {
    override fun invoke() {
    }
}
