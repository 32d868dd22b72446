/*
 * Calls toggleNotificationPermissionDialogForReminders with false and two nulls, the same call
 * that ReminderPermissionCancelAction makes.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ReminderPermissionDeclineAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleNotificationPermissionDialogForReminders(false, null, null)
    }
}
