/*
 * Runs the dialog's stored cancel callback, if one is set, then calls
 * displaySubscriptionCancelDialog with false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CancelSubscriptionDismissAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.displaySubscriptionCancelDialog(false)
    }
}
