/*
 * Maps a journey-completion reply whose JSON uses snake_case keys onto camelCase properties
 * through Gson annotations; every field is non-null and has no default, so the reply carries ids,
 * stage text and URL, and coins.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class JourneyCompleteResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("journey")
    val journey: Int,
    @SerializedName("journey_name")
    val journeyName: String,
    @SerializedName("stage")
    val stage: Int,
    @SerializedName("series_id")
    val seriesId: Int,
    @SerializedName("stage_url")
    val stageUrl: String,
    @SerializedName("stage_text")
    val stageText: String,
    @SerializedName("coins")
    val coins:Int
)
