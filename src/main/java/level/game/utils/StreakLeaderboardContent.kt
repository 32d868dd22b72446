/*
 * Shows the streak leaderboard. It combines StreakLeaderboardViewModel's state with the XP
 * leaderboard from PerformanceViewModel. A page visit is logged and the initial load is sent once
 * on entry. Screen events go through a ViewModelEventHandler kept per view model. Tapping a row
 * opens that user's Hall of Fame profile.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.presentation.StreakLeaderboardScreen
import level.game.feature_streak_leaderboard.presentation.StreakLeaderboardViewModel
import level.game.feature_streak_leaderboard.presentation.ViewModelEventHandler
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/** Screens.StreakLeaderboardScreen: loads the boards once (the XP ones when their tab is chosen) and opens a listed user's profile. */
@Composable
fun StreakLeaderboardContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel: StreakLeaderboardViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Remembered against the view model, so the screen gets the same onEvent instance across
    // recompositions.
    val onEvent = remember(viewModel) { ViewModelEventHandler(viewModel) }
    val performanceViewModel: PerformanceViewModel = hiltViewModel()
    val performanceState by performanceViewModel.performanceState.collectAsState()
    // The XP tab loads the XP leaderboards when it is chosen.
    LaunchedEffect(state.selectedTab) {
        // Only tab index 2 loads the XP boards, and it loads again each time that tab is chosen
        // again. For example, 0→2 loads, 2→1 does nothing, and 1→2 loads again.
        if (state.selectedTab == 2) performanceViewModel.onEvent(PerformanceEvents.LoadXPLeaderboard)
    }
    // The Unit key runs this once while the destination stays composed, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent("Streak Leaderboard", "Insight")
        onEvent(StreakLeaderboardEvents.LoadData)
    }
    StreakLeaderboardScreen(
        state = state,
        onBack = { navController.popBackStack() },
        onEvent = onEvent,
        navigateToUserProfile = { userId -> navController.safeNavigate(Screens.HallOfFameProfileScreen(userId)) },
        xpLeaderboard = performanceState.xpLeaderboard
    )
}
