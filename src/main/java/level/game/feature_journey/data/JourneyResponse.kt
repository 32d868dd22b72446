/*
 * Gson model of a journey: its number, a completion flag and a reassignable stages list, each with
 * an empty default.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

data class JourneyResponse (
    @SerializedName("journey")
    val journey: Int = 0,

    @SerializedName("completed")
    val completed: Boolean = false,

    @SerializedName("stages")
    var stages: List<Stage> = emptyList()
)
