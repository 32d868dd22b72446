package level.game.feature_streak_leaderboard.events

sealed interface StreakLeaderboardEvents {
    data object LoadData : StreakLeaderboardEvents
    /** "Weekly" or "All Time". */
    data class LeaderboardTypeChange(val leaderboardType: String) : StreakLeaderboardEvents
    /** 0: current streak, 1: highest streak. */
    data class OnTabChange(val selectedTabIndex: Int) : StreakLeaderboardEvents
}
