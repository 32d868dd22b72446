/*
 * Wraps a click lambda as a Function0 that forwards each call.
 */
package level.game.level_core.extensions

// Internal onClick Function0 class
internal class BounceClickOnClick(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
