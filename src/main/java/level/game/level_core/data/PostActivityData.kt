/*
 * Holds one activity's stats parsed from JSON, with Gson mapping the snake_case keys onto these
 * properties.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PostActivityData(
    @SerializedName("id") val id: Int,
    @SerializedName("activity_type") val activityType: Int,
    @SerializedName("text") val text: String,
    @SerializedName("background_url") val backgroundUrl: String? = "",
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("completed_count") val completedCount: Int,
    @SerializedName("streak") val streak: Int,
)
