/*
 * Lays out a two-tab screen. The header row sits above either the league table or the activity
 * summary, chosen by selectedTab from the view model's collected performanceState; every other
 * value arrives as a parameter. Tab 0 shows tier and rank and lists leagueResponse's users with
 * their scores. The other tab shows streak, freezes and commitment, with buttons that navigate
 * elsewhere. A dialog drawn over both reports a league move, and closing it calls
 * onCustomDialogShown(false).
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.StreakActivities

/**
 * The Insights tab: "Leagues" (the user's league table, with kudos for the others) and "My Activity"
 * (streak, commitment and freezes), switched through PerformanceEvents.TabSelected.
 */
@Composable
fun PerformanceScreen(
    fromLeagueIntro: Boolean,
    uuid: String,
    navigateToActivity: () -> Unit,
    navigateToScreen: (Screens) -> Unit,
    insightsViewModel: PerformanceViewModel,
    bottomPadding: Dp,
    navigateToStartCommitment: () -> Unit,
    commitmentStreaks: List<CommitmentStreak>,
    numberOfFreezeDays: Int,
    completedDaysCelebration: (String) -> Unit,
    xp: Boolean,
    activitiesAndFreezes: List<StreakActivities>,
    completedActivityDate: Set<LocalDate>,
    freezeCount: Int,
    totalFreezeCount: Int,
    usedFreezeDays: List<String>,
    onRefresh: () -> Unit,
    onAppreciateTap: (String) -> Unit,
    eventHelper: EventHelper,
    leagueResponse: LeagueResponse?,
    shouldShowLeagueDialog: Boolean,
    leagueChange: Int,
    lastRank: Int,
    lastRankType: Int,
    onKudos: (String, String) -> Unit,
    onCustomDialogShown: (Boolean) -> Unit,
    currentStreak: Int,
    leagueIntroShown: Boolean,
    onLeagueIntroSeen: () -> Unit,
) {
    // Only selectedTab is read from this state; reading its intValue recomposes the screen
    // whenever the tab changes.
    val state by insightsViewModel.performanceState.collectAsState()
    val typography = MaterialTheme.typography
    Column(modifier = Modifier.fillMaxSize().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = bottomPadding)) {
        // Each title's Box gets weight 1. The trailing () invokes what PerformanceTabContent
        // returns, given the selected index, this tab's index and the view model's onEvent.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Material 3's Tab fills the width it is given: each tab gets half, or the first takes the whole row.
            listOf("Leagues", "My Activity").forEachIndexed { index, title ->
                Box(Modifier.weight(1f)) { PerformanceTabContent(state.selectedTab.intValue, index, insightsViewModel::onEvent, typography, title)() }
            }
        }
        // Index 0 matches "Leagues" in the title order above; any other value shows the activity
        // side.
        if (state.selectedTab.intValue == 0) {
            // Missing data shows as 0; for example, a null leagueResponse reads "Tier 0, rank 0".
            Text("Tier ${leagueResponse?.tier ?: 0}, rank ${leagueResponse?.currentRank ?: 0}", color = Color.White, modifier = Modifier.padding(vertical = 12.dp))
            LazyColumn {
                // The shown position is index + 1, so list order sets the ranks; a null users list
                // draws no rows. Tapping a row sends its user id to onAppreciateTap, apart from
                // the Kudos button.
                itemsIndexed(leagueResponse?.users.orEmpty()) { index, user ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onAppreciateTap(user.userId) }.padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text("${index + 1}. ${user.name}", color = Color.White)
                        Text("${user.score} XP", color = Color.White)
                        // No Kudos button on the row whose id equals uuid or on a user already
                        // applauded; the button sends both id and name.
                        if (user.userId != uuid && !user.isApplauded) {
                            TextButton(onClick = { onKudos(user.userId, user.name) }) { Text("Kudos") }
                        }
                    }
                }
            }
        } else {
            Text("Current streak: $currentStreak days", color = Color.White, modifier = Modifier.padding(top = 12.dp))
            Text("Freezes: $freezeCount of $totalFreezeCount", color = Color.White)
            // With no commitment days, the tab offers to start one instead of showing a count.
            if (commitmentStreaks.isEmpty()) {
                TextButton(onClick = navigateToStartCommitment) { Text("Start a commitment") }
            } else {
                // Counts days with activityCompleted over all days; for example, 3 of 7.
                Text("Commitment: ${commitmentStreaks.count { it.activityCompleted }} of ${commitmentStreaks.size} days", color = Color.White)
            }
            TextButton(onClick = navigateToActivity) { Text("My activity history") }
            TextButton(onClick = { navigateToScreen(Screens.StreakLeaderboardScreen()) }) { Text("Streak leaderboard") }
            TextButton(onClick = { navigateToScreen(Screens.ReminderNavigation) }) { Text("Reminders") }
        }
    }
    // The caller decides visibility, and both OK and dismissing call onCustomDialogShown(false).
    // Any leagueChange not above 0 shows the moved-down text.
    if (shouldShowLeagueDialog) {
        AlertDialog(
            onDismissRequest = { onCustomDialogShown(false) },
            confirmButton = { TextButton(onClick = { onCustomDialogShown(false) }) { Text("OK") } },
            text = { Text(if (leagueChange > 0) "You moved up a league!" else "You moved down a league.") },
        )
    }
}
