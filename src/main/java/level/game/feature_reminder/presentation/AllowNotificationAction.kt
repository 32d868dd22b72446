/*
 * Handles the Allow button on the reminder details screen. It records a button-click event, then
 * asks the permission helper to request its permissions.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

internal class AllowNotificationAction(
    private val eventHelper: EventHelper,
    private val notificationPermissionHelper: RuntimePermissionHelper
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Allow",
            imFrom = "Reminder Details"
        )
        notificationPermissionHelper.requestPermissions()
    }
}
