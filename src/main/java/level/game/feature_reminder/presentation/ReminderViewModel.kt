/*
 * Keeps a single SetReminderScreenState flow that both reminder screens read, changing it only
 * through onEvent. Form events update the state at once. Storage events launch in viewModelScope
 * and call ReminderAlarmManager. Once FetchAllReminder starts collecting, the manager's Room flow
 * feeds the reminder list and the id-to-days map back into the state. Every save or edit ends with
 * ResetData, which clears the form but keeps the loaded list.
 */
package level.game.feature_reminder.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.level_core.data.EventHelper
import level.game.level_core.room.entities.ReminderAlarm

/**
 * The reminder list and the set/edit screen (one instance shared by both through the nested
 * graph): reminders are kept and scheduled by ReminderAlarmManager.
 */
@HiltViewModel
class ReminderViewModel @Inject constructor(
    private val reminderAlarmManager: ReminderAlarmManager,
    private val eventHelper: EventHelper,
) : ViewModel() {
    private val _setReminderScreenState = MutableStateFlow(SetReminderScreenState())
    val setReminderScreenState = _setReminderScreenState.asStateFlow()

    val weekdaysToNumberMap: Map<String, Int> = ReminderAlarmManager.WEEKDAYS_TO_NUMBER
    /**
     * Set by the first FetchAllReminder, so the Room flow is collected only once per view model.
     */
    private var fetchJob: Job? = null

    fun onEvent(event: SetReminderEvents) {
        when (event) {
            is SetReminderEvents.OnReminderTimeSelected -> _setReminderScreenState.update { it.copy(selectedTime = event.reminderTime) }
            is SetReminderEvents.OnReminderDescriptionChange -> _setReminderScreenState.update { it.copy(reminderDescription = event.description) }
            is SetReminderEvents.OnHabitSelected -> _setReminderScreenState.update { it.copy(selectedHabit = event.habit) }
            is SetReminderEvents.OnAlarmRepeatDaySelected -> _setReminderScreenState.update {
                // Selecting an already chosen day removes it, and any other day is added; the list
                // is then sorted with RepeatDaysComparator over the weekday map.
                val days = if (event.alarmRepeatDays in it.selectedAlarmRepeatDays) it.selectedAlarmRepeatDays - event.alarmRepeatDays
                else it.selectedAlarmRepeatDays + event.alarmRepeatDays
                it.copy(selectedAlarmRepeatDays = days.sortedWith(RepeatDaysComparator<String>(weekdaysToNumberMap)))
            }
            is SetReminderEvents.SetReminder -> viewModelScope.launch {
                // The state is read once, when the coroutine starts, so edits made while saving do
                // not reach this alarm.
                val state = _setReminderScreenState.value
                val alarm = reminderAlarmManager.saveAlarm(
                    ReminderAlarm(
                        time = state.selectedTime,
                        habit = state.selectedHabit,
                        description = state.reminderDescription,
                        repeatDays = state.selectedAlarmRepeatDays,
                    )
                )
                // Called after saveAlarm returns, with the stored time text.
                event.onAlarmSet("Reminder set for ${alarm.time}")
                // Clears the form only after the save has finished, keeping the loaded list.
                onEvent(SetReminderEvents.ResetData)
            }
            is SetReminderEvents.OnReminderEdited -> viewModelScope.launch {
                val state = _setReminderScreenState.value
                // Loads the stored row rather than the copy in the state's list. If the row was
                // deleted in the meantime, the caller gets a message and nothing is saved.
                val alarm = reminderAlarmManager.getAlarm(event.alarmId)
                if (alarm == null) {
                    event.onAlarmEdited("This reminder no longer exists")
                } else {
                    // An edit always turns the reminder on, so saveAlarm schedules it again.
                    val saved = reminderAlarmManager.saveAlarm(
                        alarm.copy(
                            time = state.selectedTime,
                            habit = state.selectedHabit,
                            description = state.reminderDescription,
                            repeatDays = state.selectedAlarmRepeatDays,
                            isActive = true,
                        )
                    )
                    event.onAlarmEdited("Reminder set for ${saved.time}")
                }
                onEvent(SetReminderEvents.ResetData)
            }
            is SetReminderEvents.DeleteReminder -> viewModelScope.launch {
                reminderAlarmManager.deleteAlarm(event.reminderId)
            }
            SetReminderEvents.DeleteSelectedReminders -> viewModelScope.launch {
                // The selection is captured and cleared, and delete mode is left, before the
                // deletions run one after another.
                val toDelete = _setReminderScreenState.value.remindersToDelete
                _setReminderScreenState.update { it.copy(remindersToDelete = emptyList(), isDeleteStateActive = false) }
                toDelete.forEach { reminderAlarmManager.deleteAlarm(it.id) }
            }
            SetReminderEvents.SetDefaultTime -> _setReminderScreenState.update { state ->
                val edited = state.reminders.firstOrNull { it.id == state.selectedAlarmToEdit }
                // When editing, the edited reminder's time is kept; otherwise the current time is
                // used, so 14:07 becomes "02:07 PM".
                state.copy(selectedTime = edited?.time ?: LocalTime.now().format(ReminderAlarmManager.TIME_FORMAT))
            }
            SetReminderEvents.ResetData -> _setReminderScreenState.update {
                // Builds a fresh state except for the list and the id-to-days map, which only the
                // Room flow refreshes.
                SetReminderScreenState(reminders = it.reminders, alarmIdToRepeatDays = it.alarmIdToRepeatDays)
            }
            SetReminderEvents.FetchAllReminder -> if (fetchJob == null) {
                fetchJob = viewModelScope.launch {
                    // Each Room emission replaces the list and rebuilds the map, for example id 3
                    // mapped to [Mon, Fri].
                    reminderAlarmManager.getAllAlarms().collect { alarms ->
                        _setReminderScreenState.update { state ->
                            state.copy(reminders = alarms, alarmIdToRepeatDays = alarms.associate { it.id to it.repeatDays })
                        }
                    }
                }
            }
            is SetReminderEvents.OnReminderStatusToggled -> viewModelScope.launch {
                eventHelper.buttonClickedEvent(if (event.isActive) "Reminder On" else "Reminder Off", "Reminder Lists")
                // A row that no longer exists is skipped without feedback.
                reminderAlarmManager.getAlarm(event.reminderId)?.let {
                    reminderAlarmManager.saveAlarm(it.copy(isActive = event.isActive))
                }
            }
            is SetReminderEvents.OnReminderEditClicked -> _setReminderScreenState.update { state ->
                val alarm = state.reminders.firstOrNull { it.id == event.reminderId } ?: return@update state
                // Copies the reminder into the form and records its id for SetDefaultTime. An id
                // missing from the list leaves the state unchanged.
                state.copy(
                    selectedAlarmToEdit = alarm.id,
                    selectedTime = alarm.time,
                    selectedHabit = alarm.habit,
                    reminderDescription = alarm.description,
                    selectedAlarmRepeatDays = alarm.repeatDays,
                )
            }
            SetReminderEvents.ToggleDeleteState -> _setReminderScreenState.update {
                // Entering or leaving delete mode always empties the selection.
                it.copy(isDeleteStateActive = !it.isDeleteStateActive, remindersToDelete = emptyList())
            }
            is SetReminderEvents.AddOrRemoveReminderFromDeleteList -> _setReminderScreenState.update {
                // Toggles membership by equality with the tapped reminder.
                val list = if (event.reminder in it.remindersToDelete) it.remindersToDelete - event.reminder
                else it.remindersToDelete + event.reminder
                it.copy(remindersToDelete = list)
            }
        }
    }

    /**
     * Sets the app's default reminders (every day at [times], named [names], with fixed [ids]) that
     * are not stored yet.
     */
    fun setDefaultReminders(times: List<String>, ids: List<Int>, names: List<String>) {
        viewModelScope.launch {
            // Walks times by index, so ids and names must be at least as long. Ids already stored
            // are skipped, so the user's changes to them survive. Each default repeats on all
            // seven days.
            times.indices.forEach { i ->
                if (reminderAlarmManager.getAlarm(ids[i]) == null) {
                    reminderAlarmManager.saveAlarm(
                        ReminderAlarm(id = ids[i], time = times[i], habit = names[i], repeatDays = weekdaysToNumberMap.keys.toList())
                    )
                }
            }
        }
    }
}
