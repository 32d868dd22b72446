/*
 * Gson-mapped plan entry; three fields are read from snake_case JSON keys.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapPlanOfDay(
    @SerializedName("activity_type")
    val activityType: Int,
    val name: String,
    @SerializedName("time_in_min")
    val time: Int,
    @SerializedName("activity_name")
    val activityName: String,
)
