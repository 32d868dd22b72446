package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

/**
 * A lambda that handles tab changes within the leaderboard tabs.
 * It forwards the selected tab index to the [onEvent] callback as a [StreakLeaderboardEvents.OnTabChange] event.
 */
internal class TabChangeHandler(
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) : (Int) -> Unit {
    /**
     * Each call sends exactly one OnTabChange with the index unchanged, even if that tab is
     * already selected.
     */
    override fun invoke(selectedTabIndex: Int) {
        onEvent(StreakLeaderboardEvents.OnTabChange(selectedTabIndex))
    }
}
