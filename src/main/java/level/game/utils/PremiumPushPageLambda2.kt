/*
 * Another singleton () -> Unit; invoking it has no effect.
 */
package level.game.utils

internal object PremiumPushPageLambda2 : () -> Unit {
    override fun invoke() {
    }
}
