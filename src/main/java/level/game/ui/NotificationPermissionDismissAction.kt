/*
 * Runs the stored cancel callback, if any, then calls
 * toggleNotificationPermissionDialogForReminders with isVisible false, which is the same closing
 * call the confirm path makes.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class NotificationPermissionDismissAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleNotificationPermissionDialogForReminders(isVisible = false)
    }
}
