/*
 * Two Compose screens that render SetReminderScreenState and report every user action as a
 * SetReminderEvents value through onEvent, with navigation left to callbacks. The list screen
 * switches between a normal mode and a delete mode. In normal mode a tap edits a reminder and a
 * switch turns it on or off; in delete mode taps or checkboxes build a selection that the bottom
 * button deletes. The set screen assembles the time from three chip rows into "hh:mm a" text,
 * picks the habit and repeat days, and sends saving through the notification permission helper.
 */
package level.game.feature_reminder.presentation

import android.Manifest
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import unnamed.levelContext

/** The user's reminders: each with its time, habit and on/off switch; delete mode selects several. */
@Composable
fun ReminderListScreen(
    state: SetReminderScreenState,
    onBackButtonClicked: () -> Unit,
    onAddButtonClicked: () -> Unit,
    onEvent: (SetReminderEvents) -> Unit,
    onReminderClicked: (Int) -> Unit,
    eventHelper: EventHelper,
) {
    // Logs the page visit once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) { eventHelper.pageVisitEvent("Reminder Lists", "Reminder") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            IconButton(onClick = onBackButtonClicked) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text("Reminders", Modifier.weight(1f).padding(12.dp))
            // The view model empties the selection whenever delete mode toggles, so re-entering
            // delete mode starts with nothing selected.
            TextButton(onClick = { onEvent(SetReminderEvents.ToggleDeleteState) }) {
                Text(if (state.isDeleteStateActive) "Cancel" else "Delete")
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            // Rows are keyed by reminder id, so ids must be unique in the list; the key keeps each
            // row's state with its reminder when the list changes.
            items(state.reminders, key = { it.id }) { reminder ->
                Row(
                    Modifier.fillMaxWidth().clickable {
                        if (state.isDeleteStateActive) {
                            onEvent(SetReminderEvents.AddOrRemoveReminderFromDeleteList(reminder))
                        } else {
                            // The edit event copies this reminder into the form state before
                            // navigation, so the set screen opens already filled in.
                            onEvent(SetReminderEvents.OnReminderEditClicked(reminder.id))
                            onReminderClicked(reminder.id)
                        }
                    }.padding(8.dp)
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(reminder.time)
                        Text(reminder.habit)
                        // Repeat days come from the id-to-days map; for example, Mon and Fri show
                        // as "Mon, Fri", and no days shows "Once".
                        Text(state.alarmIdToRepeatDays[reminder.id].orEmpty().joinToString().ifEmpty { "Once" })
                    }
                    if (state.isDeleteStateActive) {
                        // Checked by membership in remindersToDelete. Tapping the box and tapping
                        // the row toggle the same selection.
                        Checkbox(
                            checked = reminder in state.remindersToDelete,
                            onCheckedChange = { onEvent(SetReminderEvents.AddOrRemoveReminderFromDeleteList(reminder)) }
                        )
                    } else {
                        // Shows the stored active flag. A toggle is saved through the view model,
                        // and the switch moves when the Room flow emits the updated row.
                        Switch(
                            checked = reminder.isActive,
                            onCheckedChange = { onEvent(SetReminderEvents.OnReminderStatusToggled(it, reminder.id)) }
                        )
                    }
                }
            }
        }
        // In delete mode the same button deletes the selection instead of opening the add screen.
        Button(
            onClick = if (state.isDeleteStateActive) ({ onEvent(SetReminderEvents.DeleteSelectedReminders) }) else onAddButtonClicked,
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (state.isDeleteStateActive) "Delete selected" else "Add reminder") }
    }
}

/**
 * Habit choices shown as chips; the chosen text is stored as the reminder's habit.
 */
private val HABITS = listOf("Meditation", "Sleep Story", "Workout", "Breathwork", "Diary")
/**
 * Two-digit hours 01 to 12, matching the hh in the stored "hh:mm a" time.
 */
private val HOURS = (1..12).map { "%02d".format(it) }
/**
 * Minutes 00 to 55 in steps of five, giving twelve chips. A stored minute such as 07 leaves no
 * minute chip selected until one is picked.
 */
private val MINUTES = (0..55 step 5).map { "%02d".format(it) }

/**
 * Sets a new reminder or edits one ([forEdit]): time, habit, repeat days and a description. Saving
 * needs the notification permission; without it the permission is asked for.
 */
@Composable
fun SetAReminderScreen(
    forEdit: Boolean,
    eventHelper: EventHelper,
    weekdaysToNumberMap: Map<String, Int>,
    onEvent: (SetReminderEvents) -> Unit,
    state: SetReminderScreenState,
    onSetButtonClicked: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val levelContext = levelContext()
    val isRationaleVisible = remember { mutableStateOf(false) }
    // From Android 13 (TIRAMISU) the notification permission is requested; below that the list is
    // empty. The second callback opens the rationale dialog, and the first and third log Allow and
    // Deny.
    val notificationPermissionHelper = rememberPermissionHelper(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else listOf(),
        { eventHelper.permissionEvent("Reminder Details", "Notification", EventHelper.PermissionStatus.Allow) },
        { isRationaleVisible.value = true },
        { eventHelper.permissionEvent("Reminder Details", "Notification", EventHelper.PermissionStatus.Deny) },
    )
    val scrollState = rememberScrollState()
    // remember keeps the same FloatRef across recompositions for scrollDescription.
    val scrollToPosition = remember { Ref.FloatRef() }
    // Keyed on the description, so each change cancels the previous run and starts a new one.
    LaunchedEffect(state.reminderDescription) { scrollDescription(scrollState, scrollToPosition) }
    // Splits text such as "08:30 PM" on colon and space into three parts. Any other text, for
    // example an empty time, highlights 08, 00 and AM without changing the state.
    val (hour, minute, amPm) = state.selectedTime.split(":", " ").takeIf { it.size == 3 } ?: listOf("08", "00", "AM")
    // Each chip tap rebuilds the full time from the three parts; tapping PM with 08 and 30
    // selected sends "08:30 PM", the format nextRingTime parses.
    val selectTime = { h: String, m: String, a: String -> onEvent(SetReminderEvents.OnReminderTimeSelected("$h:$m $a")) }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            // Back reports false through the same callback that the save and delete actions
            // receive.
            IconButton(onClick = { onSetButtonClicked(false) }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(if (forEdit) "Edit reminder" else "Set a reminder", Modifier.weight(1f).padding(12.dp))
            if (forEdit) {
                // Deleting is offered only when editing an existing reminder.
                TextButton(onClick = DeleteReminderDialogAction(levelContext, onEvent, eventHelper, state, context, onSetButtonClicked)) {
                    Text("Delete reminder")
                }
            }
        }
        Text(state.selectedTime)
        ChipRow(HOURS, hour) { selectTime(it, minute, amPm) }
        ChipRow(MINUTES, minute) { selectTime(hour, it, amPm) }
        ChipRow(listOf("AM", "PM"), amPm) { selectTime(hour, minute, it) }
        Text("Habit")
        ChipRow(HABITS, state.selectedHabit) { onEvent(SetReminderEvents.OnHabitSelected(it)) }
        Text("Repeat")
        val onRepeatDay = RepeatDayEventLambda(onEvent)
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // Chips follow the map's key order, which is Sun to Sat for the manager's weekday map.
            weekdaysToNumberMap.keys.forEach { day ->
                FilterChip(selected = day in state.selectedAlarmRepeatDays, onClick = { onRepeatDay(day) }, label = { Text(day) })
            }
        }
        // The field shows only what the state holds, so each keystroke makes a round trip through
        // the view model.
        OutlinedTextField(
            value = state.reminderDescription,
            onValueChange = { onEvent(SetReminderEvents.OnReminderDescriptionChange(it)) },
            label = { Text("Description") },
            modifier = Modifier.fillMaxWidth()
        )
        // Saving goes through the notification permission helper rather than straight to the view
        // model.
        Button(
            onClick = SaveReminderAction(notificationPermissionHelper, context, forEdit, onEvent, state, onSetButtonClicked),
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (forEdit) "Save" else "Set reminder") }
    }
    // Both buttons hide the dialog before running their action.
    if (isRationaleVisible.value) {
        AlertDialog(
            onDismissRequest = { isRationaleVisible.value = false },
            text = { Text("Allow notifications so your reminders can ring.") },
            confirmButton = {
                TextButton(onClick = { isRationaleVisible.value = false; AllowNotificationAction(eventHelper, notificationPermissionHelper)() }) { Text("Allow") }
            },
            dismissButton = {
                TextButton(onClick = { isRationaleVisible.value = false; DenyNotificationAction(eventHelper, onSetButtonClicked)() }) { Text("Deny") }
            }
        )
    }
}

/**
 * A single-choice chip row: a chip is selected when its text equals selected, and a tap only
 * reports the choice.
 */
@Composable
private fun ChipRow(options: List<String>, selected: String, onSelected: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        options.forEach { FilterChip(selected = it == selected, onClick = { onSelected(it) }, label = { Text(it) }) }
    }
}
