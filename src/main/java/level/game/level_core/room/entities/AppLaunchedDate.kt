package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per day (yyyy-MM-dd) on which the app was opened.
 */
@Entity(tableName = "app_launched_table")
data class AppLaunchedDate(
    @PrimaryKey val date: String,
)
