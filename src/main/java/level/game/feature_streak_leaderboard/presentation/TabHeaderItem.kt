/*
 * Supplies the leaderboard header as lazy list item content by passing the screen state,
 * typography and event callback unchanged to StreakLeaderBoardHeader.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState

/**
 * Lazy list item content that renders the leaderboard header
 * within a [LazyItemScope].
 */
internal class TabHeaderItem(
    private val state: StreakLeaderboardState,
    private val typography: Typography,
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope): Unit = with(item) {
        // The with block makes the item scope the receiver for this call, so the header is
        // composed within the lazy item.
        StreakLeaderBoardHeader(state, typography, onEvent)
    }
}
