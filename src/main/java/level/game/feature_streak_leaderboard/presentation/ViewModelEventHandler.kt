package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

/**
 * Creates an event handler that delegates leaderboard events to the given
 * ViewModel's onEvent handler.
 */
internal fun ViewModelEventHandler(
    viewModel: StreakLeaderboardViewModel
): (StreakLeaderboardEvents) -> Unit = viewModel::onEvent
