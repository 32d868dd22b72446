/*
 * Function0 object whose invocation does nothing.
 */
package level.game.level_core.extensions

internal object HorizontalSwipeNoop1 : Function0<Unit> {
    override fun invoke() {
        // No op
    }
}
