/*
 * Holds the reminder screen's immutable state: the reminder being composed, saved reminders with
 * repeat days per alarm id, and delete and edit selections; defaults preselect Meditation.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.room.entities.ReminderAlarm

data class SetReminderScreenState(
    val selectedTime: String = "",
    val selectedAlarmRepeatDays: List<String> = mutableListOf(),
    val selectedHabit: String = "Meditation",
    val reminderDescription: String = "",
    val reminders: List<ReminderAlarm> = emptyList(),
    val alarmIdToRepeatDays: Map<Int, List<String>> = emptyMap(),
    val remindersToDelete: List<ReminderAlarm> = emptyList(),
    val isDeleteStateActive: Boolean = false,
    val selectedAlarmToEdit: Int = -1,
)
