/*
 * Gson model of a profile response, mapping snake_case JSON keys onto the activity history, the
 * user record and a total activity count.
 */
package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityHistory
import level.game.level_core.domain.User

data class UserProfileData(
    @SerializedName("activity_history")
    val activityHistory : ActivityHistory,
    @SerializedName("user_data")
    val userData: User,
    @SerializedName("total_activities")
    val totalActivities : Int
)
