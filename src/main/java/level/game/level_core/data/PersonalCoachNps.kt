/*
 * Pairs a user ID with an NPS score, written to JSON as user_id and nps_score.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PersonalCoachNps(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("nps_score")
    val npsScore: Int,
)
