/*
 * Callable wrapper that forwards each invocation to onDismiss.
 */
package level.game.ui

internal class DismissOnly(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
