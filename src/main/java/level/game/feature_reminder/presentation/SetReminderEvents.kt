/*
 * Defines the closed set of reminder-screen actions as one sealed interface, so an exhaustive when
 * over SetReminderEvents must cover every case; most carry plain values, while SetReminder and
 * OnReminderEdited also carry a callback taking a message string.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.room.entities.ReminderAlarm

sealed interface SetReminderEvents {

    data class OnReminderTimeSelected(val reminderTime: String) : SetReminderEvents

    data class OnReminderDescriptionChange(val description: String) : SetReminderEvents

    data class OnHabitSelected(val habit: String) : SetReminderEvents

    data class OnAlarmRepeatDaySelected(val alarmRepeatDays: String) : SetReminderEvents

    /**
     * Carries only the callback, so the values to save are not part of this event.
     */
    data class SetReminder(val onAlarmSet: (message: String) -> Unit) : SetReminderEvents

    data class DeleteReminder(val reminderId: Int) : SetReminderEvents

    /**
     * Has no fields, so which reminders it affects is not carried by the event.
     */
    data object DeleteSelectedReminders : SetReminderEvents

    data object SetDefaultTime : SetReminderEvents

    data object ResetData : SetReminderEvents

    data object FetchAllReminder : SetReminderEvents

    data class OnReminderStatusToggled(val isActive: Boolean, val reminderId: Int) :
        SetReminderEvents

    data class OnReminderEditClicked(val reminderId: Int) : SetReminderEvents

    data object ToggleDeleteState: SetReminderEvents

    /**
     * Holds the whole ReminderAlarm rather than just an id.
     */
    data class AddOrRemoveReminderFromDeleteList(val reminder: ReminderAlarm): SetReminderEvents

    data class OnReminderEdited(
        val alarmId: Int,
        val onAlarmEdited: (message: String) -> Unit
    ) : SetReminderEvents
}
