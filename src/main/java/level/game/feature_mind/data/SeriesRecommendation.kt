/*
 * Describes one series recommendation, with Gson filling properties from snake_case JSON keys such
 * as series_id, coach_name and content_technique.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

data class SeriesRecommendation(
    val id: Int,
    @SerializedName("series_id")
    val seriesId: Int,
    @SerializedName("coach_name")
    val coachName: String,
    @SerializedName("coach_thumbnail")
    val coachThumbnail: String,
    @SerializedName("content_technique")
    val contentTechnique: Int,
)
