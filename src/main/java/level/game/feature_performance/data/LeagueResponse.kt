package level.game.feature_performance.data

import com.google.gson.annotations.SerializedName

/**
 * The user's league: its tier, the user's rank and status in it, and the members ranked there.
 */
data class LeagueResponse(
    @SerializedName("current_rank") val currentRank: Int? = null,
    @SerializedName("tier") val tier: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("users") val users: List<UserData>? = null,
)
