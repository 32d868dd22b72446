/*
 * One history entry: a completion time, the activities read from the JSON key data, and a freeze
 * flag.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class HistoryResponseItem(
    @SerializedName("completed_at") val completedAt: String,
    @SerializedName("data") val activities: List<ActivityResponse>,
    @SerializedName("isFreeze") val isFreeze: Boolean,
)
