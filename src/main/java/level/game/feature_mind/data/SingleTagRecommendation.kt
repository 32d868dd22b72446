/*
 * Splits results into series and single meditations, and Gson reads the single meditations from
 * the JSON key activities rather than singleMeditations.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class SingleTagRecommendation(
    @SerializedName("series")
    val series: List<ActivityResponse>,
    @SerializedName("activities")
    val singleMeditations: List<ActivityResponse>
)
