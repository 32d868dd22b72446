package level.game.feature_streak_leaderboard.events

import level.game.level_core.data.StreakLeaderBoardResponse

/**
 * The leaderboards the backend sent (weekly first, then all time) and the one shown: of the
 * selected type, ranked by the selected tab's streak.
 */
data class StreakLeaderboardState(
    val isLoading: Boolean = true,
    val leaderboards: List<StreakLeaderBoardResponse> = emptyList(),
    val streakLeaderboard: StreakLeaderBoardResponse? = null,
    val selectedTab: Int = 0,
    val leaderboardType: String = "Weekly",
    val userId: String = "",
)
