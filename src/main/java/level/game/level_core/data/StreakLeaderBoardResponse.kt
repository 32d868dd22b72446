/*
 * Gson-mapped leaderboard reply: the current user's streak, rank, highest streak and that streak's
 * rank as Ints, plus a list of StreakLeaderBoardData rows and an AllTimeData block.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class StreakLeaderBoardResponse(
    @SerializedName("current_streak") val currentStreak: Int,
    @SerializedName("current_rank") val currentRank: Int,
    @SerializedName("current_highest_streak") val currentHighestStreak: Int,
    @SerializedName("current_highest_streak_rank") val currentHighestStreakRank: Int,
    @SerializedName("streak_leaderboard") val streakLeaderboard: List<StreakLeaderBoardData>,
    @SerializedName("all_time_data") val allTimeData: AllTimeData
)
