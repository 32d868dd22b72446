/*
 * Gson-mapped payload for an in-app-purchase activity, with JSON keys bound through
 * @SerializedName. Because every parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson starts from these defaults when a key is missing.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class IapActivityData (

    @SerializedName("activity_type")
    val activityType: Int = 0,

    @SerializedName("plan")
    val plan: String = "",

    @SerializedName("activity_name")
    val activityName: String = "",

    @SerializedName("series_id")
    val seriesId: Int? = 0,

    @SerializedName("series_name")
    val seriesName: String? = "",

    val category: String? = "",

    @SerializedName("coach_name")
    val coachName: String? = "",

    @SerializedName("time_in_min")
    val time: Int? = 0,

    @SerializedName("data")
    val activities: List<ActivityResponse>? = emptyList(),

    val selectedIapActivity: ActivityResponse? = null

)
