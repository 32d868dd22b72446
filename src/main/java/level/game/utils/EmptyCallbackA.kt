/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package level.game.utils

object EmptyCallbackA : () -> Unit {
    override fun invoke() {
    }
}
