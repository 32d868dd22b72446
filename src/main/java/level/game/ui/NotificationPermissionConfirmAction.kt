/*
 * Runs the stored confirm callback, if any, then calls
 * toggleNotificationPermissionDialogForReminders with isVisible false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class NotificationPermissionConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleNotificationPermissionDialogForReminders(isVisible = false)
    }
}
