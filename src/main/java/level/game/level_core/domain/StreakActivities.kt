/*
 * Gson model of one completed activity: its completion time, type and freeze flag.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class StreakActivities(
    val id: Long,
    @SerializedName("completed_at") val completedAt: String,
    @SerializedName("activity_type") val activityType: String,
    @SerializedName("isFreeze") val isFreeze: Boolean
)
