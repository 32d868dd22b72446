/*
 * Room row, also serializable with kotlinx.serialization, recording one completed or skipped
 * activity with its XP, meditation id, type and completion time.
 */
package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class OfflineCompletedActivity(
    @PrimaryKey(true) val id: Int = 0,
    @ColumnInfo(name = "xp_points") val xpPoints : Int,
    @ColumnInfo(name = "meditation_id") val meditationId : String,
    @ColumnInfo(name = "activity_type") val activityType : Int,
    @ColumnInfo(name = "completed_at") val completedAt : String,
    @ColumnInfo(name = "is_activity_skipped") val isActivitySkipped : Boolean = false
) {
    /**
     * Room ignores this constructor and builds rows through the primary one. Callers can leave out
     * id here, which passes 0 so autoGenerate assigns a key on insert.
     */
    @Ignore
    constructor(
        xpPoints: Int,
        meditationId: String,
        activityType: Int,
        completedAt: String,
        isActivitySkipped: Boolean
    ) : this(0, xpPoints, meditationId, activityType, completedAt, isActivitySkipped)
}
