/*
 * Runs the context's pending confirm callback, if one is set, then hides the delete-reminder
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteReminderConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleDeleteReminderDialog(false)
    }
}
