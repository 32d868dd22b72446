/*
 * Groups a single date's task list with its completion flags and the user's totals.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class TodayStatsResponse(
    @SerializedName("all_completed") val allCompleted: Boolean,
    @SerializedName("is_claimed") val isClaimed: Boolean,
    @SerializedName("date") val date: String,
    val userState: TodayUserStats,
    @SerializedName("tasks") val tasks: List<TodayTaskItem>
)
