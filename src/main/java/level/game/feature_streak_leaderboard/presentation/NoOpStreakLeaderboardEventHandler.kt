package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

/**
 * A lambda that takes a [StreakLeaderboardEvents] parameter and does nothing.
 * Used as a default parameter value for composables that require an event handler callback.
 */
internal val NoOpStreakLeaderboardEventHandler = { _: StreakLeaderboardEvents -> }
