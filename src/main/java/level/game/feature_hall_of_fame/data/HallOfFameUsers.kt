/*
 * Gson model of a hall of fame response: the user list under JSON key data, plus streak origin,
 * count bounds and badge.
 */
package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName

data class HallOfFameUsers(
    @SerializedName("data")
    val users : List<HallOfFameUserDetails>,
    @SerializedName("streak_from")
    val streakFrom : String,
    @SerializedName("start_count")
    val startCount : Int,
    @SerializedName("end_count")
    val endCount : Int,
    val badge : String
)
