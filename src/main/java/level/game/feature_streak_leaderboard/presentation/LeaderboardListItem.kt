package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState
import level.game.level_core.components.StreakLeaderBoardList

/**
 * Lazy list item content that renders the leaderboard list.
 * It delegates to [StreakLeaderBoardList] using state, event handlers, and styling.
 */
internal class LeaderboardListItem(
    private val state: StreakLeaderboardState,
    private val typography: Typography,
    private val onEvent: (StreakLeaderboardEvents) -> Unit,
    private val navigateToUserProfile: (String) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Every field passed on is read from the state held since construction, so newer state reaches
     * the list only through a new LeaderboardListItem.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The LazyItemScope receiver is not used here; the list is built only from the held state,
        // typography and callbacks.
        StreakLeaderBoardList(
            streakLeaderboard = state.streakLeaderboard,
            typography = typography,
            // Handlers are remembered per onEvent so they keep their identity across recompositions
            onTabChange = remember(onEvent) { TabChangeHandler(onEvent) },
            onWeeklySelect = remember(onEvent) { LeaderboardTypeHandler(onEvent) },
            selectedTabIndex = state.selectedTab,
            leaderboardType = state.leaderboardType,
            userId = state.userId,
            navigateToUserProfile = navigateToUserProfile
        )
    }
}
