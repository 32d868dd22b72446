package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

/**
 * A lambda that handles changes in the leaderboard type.
 * It forwards the selected leaderboard name as a [StreakLeaderboardEvents.LeaderboardTypeChange] event to the [onEvent] callback.
 */
internal class LeaderboardTypeHandler(
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) : (String) -> Unit {
    /**
     * Each call sends one LeaderboardTypeChange with the name exactly as given, even if it repeats
     * the current type.
     */
    override fun invoke(leaderboardName: String) {
        onEvent(StreakLeaderboardEvents.LeaderboardTypeChange(leaderboardName))
    }
}
