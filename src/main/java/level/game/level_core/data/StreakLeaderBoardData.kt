/*
 * Maps one leaderboard row from Gson's snake_case JSON keys onto properties; every field is
 * nullable, streak counts arrive as strings while rank is an Int, and missing keys fall back to
 * empty strings or zero.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class StreakLeaderBoardData(
    @SerializedName("name") val name: String? = "",
    @SerializedName("uuid") val uuid: String? = "",
    @SerializedName("image_url") val imageUrl: String? = "",
    @SerializedName("level") val level: String? = "",
    @SerializedName("user_streak") val userStreak: String? = "",
    @SerializedName("user_highest_streak") val userHighestStreak: String? = "",
    @SerializedName("rank") val rank: Int? = 0
)
