/*
 * Runs the context's pending cancel callback, if one is set, then hides the delete-reminder
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteReminderCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleDeleteReminderDialog(false)
    }
}
