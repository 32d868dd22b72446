package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reminder alarm set by the user; the reminder screens address it by its id.
 */
@Entity
data class ReminderAlarm(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
)
