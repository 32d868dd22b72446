/*
 * Gson model of one streak activity, holding a timestamp string read from the JSON key
 * completed_at and a done flag.
 */
package level.game.feature_streak_widget.data

import com.google.gson.annotations.SerializedName

data class StreakActivities(
    @SerializedName("completed_at")
    val completedAt: String,
    val isDone: Boolean
)
