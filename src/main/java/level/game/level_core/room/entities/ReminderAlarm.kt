package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reminder alarm set by the user; the reminder screens address it by its id. [time] is shown
 * and parsed as "hh:mm a" (e.g. "08:00 AM"); [repeatDays] holds day names of
 * ReminderViewModel.weekdaysToNumberMap (none: it rings once).
 */
@Entity
data class ReminderAlarm(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val time: String = "",
    val habit: String = "",
    val description: String = "",
    val repeatDays: List<String> = emptyList(),
    val isActive: Boolean = true,
)
