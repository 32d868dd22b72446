/*
 * Gson model of a journey rating; JSON fields that are absent keep the defaults 0 and empty
 * string.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

data class JourneyRatingResponse(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("feedback")
        val feedback: String = "",
        @SerializedName("rating")
        val rating: Int = 0
)
