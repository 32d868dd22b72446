/*
 * Saves a reminder only once the helper reports the permissions granted. Otherwise it requests
 * them and stays on the screen. When granted, forEdit chooses between an edit event for the
 * selected alarm and a new set-reminder event, then onBack(true) runs either way.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.widget.Toast
import level.game.level_core.data.RuntimePermissionHelper

internal class SaveReminderAction(
    private val notificationPermissionHelper: RuntimePermissionHelper,
    private val context: Context,
    private val forEdit: Boolean,
    private val onEvent: (SetReminderEvents) -> Unit,
    private val state: SetReminderScreenState,
    private val onBack: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (notificationPermissionHelper.arePermissionsGranted(context)) {
            // An edit always toasts the message its callback receives. A new reminder toasts that
            // message only under the condition checked inside onAlarmSet.
            if (forEdit) {
                onEvent(
                    SetReminderEvents.OnReminderEdited(
                        alarmId = state.selectedAlarmToEdit,
                        onAlarmEdited = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                    )
                )
            } else {
                onEvent(
                    SetReminderEvents.SetReminder(
                        onAlarmSet = {
                            if (state.selectedAlarmRepeatDays.isEmpty()) {
                                Toast.makeText(
                                    context,
                                    it,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    )
                )
            }
            onBack(true)
        } else {
            notificationPermissionHelper.requestPermissions()
        }
    }
}
