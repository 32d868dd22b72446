/*
 * Holds one series, read from the JSON key series_details, together with a list of
 * ActivityResponse activities.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class TechniquesData(
    @SerializedName("series_details")
    val seriesDetails: ActivityResponse,
    val activities: List<ActivityResponse>
)
