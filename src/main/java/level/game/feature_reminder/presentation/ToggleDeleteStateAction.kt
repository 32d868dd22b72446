/*
 * Sends ToggleDeleteState and then records a Delete Reminder click. DeleteReminderDialogAction
 * passes this action to the dialog beside DeleteReminderAction.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper

internal class ToggleDeleteStateAction(
    private val onEvent: (SetReminderEvents) -> Unit,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        onEvent(
            SetReminderEvents.ToggleDeleteState
        )
        eventHelper.buttonClickedEvent(
            buttonName = "Delete Reminder",
            imFrom = "Reminder Details"
        )
    }
}
