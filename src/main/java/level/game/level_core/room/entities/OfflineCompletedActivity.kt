package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Room assigns the key on insert while id stays 0.
 */
@Entity(
    tableName = "offline_completed_activity_table",
)
@Serializable
data class OfflineCompletedActivity(
    @PrimaryKey(true) val id: Int = 0,
    val xpPoints : Int,
    val meditationId : String,
    val activityType : Int,
    val completedAt : String,
    val isActivitySkipped : Boolean = false
)
