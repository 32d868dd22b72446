/*
 * Runs the dialog's stored confirm callback, if one is set, then calls
 * displaySubscriptionCancelDialog with false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CancelSubscriptionConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displaySubscriptionCancelDialog(false)
    }
}
