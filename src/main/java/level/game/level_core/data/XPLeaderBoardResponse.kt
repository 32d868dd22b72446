package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/** The XP leaderboards (v1/xpLeaderBoardWeeklyAndMonthly): the users ranked by the XP they gained this week and this month. */
data class XPLeaderBoardResponse(
    @SerializedName("weekly") val weekly: List<XPLeaderBoardData>? = null,
    @SerializedName("monthly") val monthly: List<XPLeaderBoardData>? = null,
)

/** One user's row on an XP leaderboard, as the leaderboard's rows read it. */
data class XPLeaderBoardData(
    @SerializedName("name") val name: String? = "",
    @SerializedName("uuid") val uuid: String? = "",
    @SerializedName("image_url") val imageUrl: String? = "",
    @SerializedName("xp") val xp: Int? = 0,
    @SerializedName("rank") val rank: Int? = 0
)
