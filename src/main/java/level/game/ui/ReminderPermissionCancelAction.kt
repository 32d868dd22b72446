/*
 * Calls toggleNotificationPermissionDialogForReminders with false and two nulls, without running
 * any stored dialog callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ReminderPermissionCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleNotificationPermissionDialogForReminders(false, null, null)
    }
}
