/*
 * Callable singleton whose invocation does nothing, serving as a no-op callback.
 */
package level.game.utils

object IntroPageAction : () -> Unit {
    override fun invoke() {
    }
}
