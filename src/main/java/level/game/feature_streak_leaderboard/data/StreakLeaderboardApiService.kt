package level.game.feature_streak_leaderboard.data

/** Provided by StreakLeaderboardModule; the leaderboard itself comes through NewCommonApiService. */
interface StreakLeaderboardApiService
