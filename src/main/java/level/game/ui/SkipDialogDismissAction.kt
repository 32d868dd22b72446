/*
 * No-op callback object; invoking it does nothing for the skip dialog.
 */
package level.game.ui

object SkipDialogDismissAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
