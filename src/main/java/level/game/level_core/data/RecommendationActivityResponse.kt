/*
 * Groups activities under a named activity type, parsed with Gson.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class RecommendationActivityResponse(
    @SerializedName("activity_name") val activityName: String,
    @SerializedName("activity_type") val activityType: Int,
    val data: List<ActivityResponse>?,
)
