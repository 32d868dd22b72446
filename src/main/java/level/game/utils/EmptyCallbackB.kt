/*
 * Singleton no-argument callback; invoking it has no effect whatsoever.
 */
package level.game.utils

object EmptyCallbackB : () -> Unit {
    override fun invoke() {
    }
}
