package level.game.feature_streak_leaderboard.presentation

/**
 * A no-op action with no parameters and no return value.
 * Used as a default value for optional action callbacks.
 */
internal val NoOpAction = { }
