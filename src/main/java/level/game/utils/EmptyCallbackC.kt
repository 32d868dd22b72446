/*
 * Singleton no-argument callback with an empty invoke body.
 */
package level.game.utils

object EmptyCallbackC : () -> Unit {
    override fun invoke() {
    }
}
