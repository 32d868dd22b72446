/*
 * Function object that forwards every call to the supplied dismiss callback.
 */
package level.game.ui

internal class DismissSheetAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
