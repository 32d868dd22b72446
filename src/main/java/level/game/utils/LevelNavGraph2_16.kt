/*
 * Builds the insights destination from its route arguments, a commitment flag in the saved state,
 * values from HomeScreenState and the performance state collected from the view model. Two effects
 * run first: one loads the data, and one finishes the league intro. PerformanceScreen is then
 * rendered, and its callbacks log button-click and page-visit events through EventHelper before
 * they navigate with safeNavigate or send PerformanceEvents to the view model.
 */
package level.game.utils

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import level.game.event.HomeScreenState
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceScreen
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

// Content of the insights destination in the navigation graph.
internal fun insightsParentDestination(
    state: HomeScreenState,
    insightsViewModel: PerformanceViewModel,
    userData: User,
    bottomPadding: Float,
    reloadStreakCommitmentData: () -> Unit,
    eventHelper: EventHelper,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val currentContext = LocalContext.current
    val insightsParent = backStackEntry.toRoute<Screens.InsightsParent>()
    val commitmentStarted =
        backStackEntry.savedStateHandle.get<Boolean>("isCommitmentStarted") ?: false
    val freezeCount = remember(state.completedCommitmentDays) {
        // Keyed on completedCommitmentDays, so the remembered state is rebuilt and re-seeded
        // whenever that value changes. It is passed on as numberOfFreezeDays.
        mutableIntStateOf(state.completedCommitmentDays)
    }
    val currentStreaks = remember(state.commitmentDays) {
        // Keyed on commitmentDays. Its size becomes daysOfCommitment in the XP reward route, so a
        // list of 5 entries gives 5.
        mutableStateOf(state.commitmentDays)
    }

    val performanceStateHolder = insightsViewModel.performanceState.collectAsState()
    val performanceState by performanceStateHolder
    // Each time Insights opens: My Activity when asked for, the commitment when one started, and the league.
    LaunchedEffect(Unit) {
        // The State holder is passed rather than its current value, so the loader can read
        // performanceState as it changes. With the Unit key this runs each time the destination
        // enters composition, not on recomposition.
        insightsLoad(insightsParent, commitmentStarted, reloadStreakCommitmentData, insightsViewModel, performanceStateHolder)
    }
    LaunchedEffect(
        key1 = commitmentStarted,
        block = {
            if (insightsParent.fromLeagueIntro) {
                // The effect restarts when commitmentStarted changes, and it acts only when the
                // route came from the league intro. The flag defaults to false when the saved
                // state has no isCommitmentStarted entry.
                if (commitmentStarted) {
                    reloadStreakCommitmentData()
                    // LeagueIntroSeen is sent one second after the reload when a commitment
                    // started, and at once otherwise. If the key changes during this wait, the
                    // running block is cancelled and starts again.
                    delay(1.seconds)
                }
                insightsViewModel.onEvent(
                    PerformanceEvents.LeagueIntroSeen
                )
            }
        }
    )
    PerformanceScreen(
        fromLeagueIntro = insightsParent.fromLeagueIntro,
        uuid = userData.uuid ?: "",
        navigateToActivity = {
            navController.safeNavigate(Screens.ActivityParent())
        },
        navigateToScreen = {
            when (it) {
                is Screens.StreakLeaderboardScreen -> {
                    // The first when only logs analytics and the second only navigates. Every
                    // destination gets the second step, including ones with no analytics case.
                    eventHelper.buttonClickedEvent("Streak Leaderboard", "Insight")
                    eventHelper.pageVisitEvent("Streak LeaderBoard", "Insight")
                }

                // ReminderNavigation is matched by equality rather than by type, unlike the
                // leaderboard case.
                Screens.ReminderNavigation -> {
                    eventHelper.buttonClickedEvent(
                        "Reminder Lists",
                        "Insight"
                    )
                    // The page-visit name is "Reminder" while the button label is "Reminder
                    // Lists".
                    eventHelper.pageVisitEvent("Reminder", "Insight")
                }

                else -> Unit
            }
            when (it) {
                is Screens.StreakLeaderboardScreen -> {
                    // A new StreakLeaderboardScreen with default arguments is pushed instead of
                    // the instance that was received, so that instance's arguments are not carried
                    // over.
                    navController.safeNavigate(
                        Screens.StreakLeaderboardScreen()
                    )
                }

                else -> navController.safeNavigate(it)
            }
        },
        insightsViewModel = insightsViewModel,
        bottomPadding = bottomPadding.dp,
        navigateToStartCommitment = {
            navController.safeNavigate(
                Screens.PostActivityStartCommitment(
                    true,
                    ""
                )
            )
        },
        commitmentStreaks = currentStreaks.value,
        numberOfFreezeDays = freezeCount.intValue,
        completedDaysCelebration = {
            navController.safeNavigate(
                Screens.XpRewardScreen(
                    daysOfCommitment = currentStreaks.value.size,
                    gainedXp = it
                )
            )
        },
        xp = state.hasActiveRewards,
        activitiesAndFreezes = state.allActivitiesFreezes,
        completedActivityDate = state.activityCompletedDates,
        freezeCount = state.freezeCount,
        totalFreezeCount = state.totalFreezeCount,
        usedFreezeDays = state.freezeDates,
        onRefresh = remember(reloadStreakCommitmentData) { { reloadStreakCommitmentData() } },
        onAppreciateTap = {
            eventHelper.buttonClickedEvent("Other User's Profile", "Leagues")
            eventHelper.pageVisitEvent("Other User's Profile", "Leagues")
            navController.safeNavigate(Screens.HallOfFameProfileScreen(it))
        },
        eventHelper = eventHelper,
        leagueResponse = performanceState.leagueData,
        shouldShowLeagueDialog = performanceState.shouldShowLeagueDialog,
        leagueChange = performanceState.leagueChange,
        lastRank = performanceState.lastRank,
        lastRankType = performanceState.lastShownLeagueRank,
        onKudos = { it, userName ->
            eventHelper.buttonClickedEvent("Appreciate User", "Leagues")
            insightsViewModel.onEvent(
                PerformanceEvents.AppraiseClicked(
                    it,
                    success = {
                        Toast.makeText(
                            currentContext,
                            "Greatness acknowledges greatness.",
                            Toast.LENGTH_SHORT
                        ).show()
                    })
            )
        },
        onCustomDialogShown = {
            insightsViewModel.onEvent(PerformanceEvents.ShouldShowLeagueDialog(it))
        },
        currentStreak = state.userStreak,
        leagueIntroShown = performanceState.leagueIntroShown,
        onLeagueIntroSeen = { insightsViewModel.onEvent(PerformanceEvents.LeagueIntroSeen) }
    )
}
