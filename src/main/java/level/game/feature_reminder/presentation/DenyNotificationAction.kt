/*
 * Handles the Deny button on reminder details. It records a click event, then calls onBack with
 * false rather than true.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper

internal class DenyNotificationAction(
    private val eventHelper: EventHelper,
    private val onBack: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Deny",
            imFrom = "Reminder Details"
        )
        onBack(false)
    }
}
