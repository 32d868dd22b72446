/*
 * Deletes the reminder chosen for editing. It sends a delete event carrying the state's
 * selectedAlarmToEdit, shows a short confirmation toast, then goes back.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.widget.Toast

internal class DeleteReminderAction(
    private val onEvent: (SetReminderEvents) -> Unit,
    private val state: SetReminderScreenState,
    private val context: Context,
    private val onBack: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(
            SetReminderEvents.DeleteReminder(state.selectedAlarmToEdit)
        )
        Toast.makeText(context, "Alarm deleted", Toast.LENGTH_SHORT).show()
        // Passes true, as the save path does after sending its event.
        onBack(true)
    }
}
