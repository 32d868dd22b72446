/*
 * Maps a JSON response with Gson, binding snake_case keys to an activity history, user data and
 * total activity count.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class ProfileAnalyticsResponse(
    @SerializedName("activity_history") val activityHistory: ActivityHistory? = ActivityHistory(),
    @SerializedName(value = "user_data") val userData: User? = User(),
    @SerializedName("total_activities") val totalActivities: Int? = 0
)
