package level.game.feature_streak_leaderboard.presentation

/**
 * A no-op action that takes a string parameter and does nothing.
 * Used as a default value for optional string callbacks.
 */
internal val NoOpStringHandler = { _: String -> }
