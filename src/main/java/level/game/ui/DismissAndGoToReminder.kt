/*
 * Callable that runs onDismiss first, then goToReminder, in that fixed order.
 */
package level.game.ui

internal class DismissAndGoToReminder(
    private val onDismiss: () -> Unit,
    private val goToReminder: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        goToReminder()
    }
}
