/*
 * Renders the ranked leaderboards from the server responses. StreakLeaderBoardList draws the tab
 * row, the type chips and, on the two streak tabs, the rows. XpLeaderBoardList draws the XP tab's
 * rows, and both hand each entry to the private LeaderBoardRow. Nothing here remembers a choice:
 * the selected tab index and the leaderboard type come in from the caller, and changes go back out
 * only through the callbacks.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.data.XPLeaderBoardResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor

/**
 * The order matters: a tab's position is the index onTabChange reports, and the code treats index
 * 2 as the XP tab.
 */
private val streakLeaderboardTabs = listOf("Current Streak", "Highest Streak", "XP")
/**
 * Chip labels are matched against leaderboardType by exact string equality. XpLeaderBoardList also
 * checks for the exact text "Monthly", so renaming a label changes which chip lights up and which
 * list is shown.
 */
private val streakLeaderboardTypes = listOf("Weekly", "All Time")
private val xpLeaderboardTypes = listOf("Weekly", "Monthly")

/**
 * The streak leaderboard: tabs for the current and the highest streak and for XP (onTabChange gets the
 * index), the leaderboard type chips (onWeeklySelect gets the name), then one row per user, ranked (the XP tab's
 * rows are [XpLeaderBoardList]'s);
 * the row of userId stands out, and a tap on a row opens that user's profile.
 */
@Composable
fun StreakLeaderBoardList(
    streakLeaderboard: StreakLeaderBoardResponse?,
    typography: Typography,
    onTabChange: (Int) -> Unit,
    onWeeklySelect: (String) -> Unit,
    selectedTabIndex: Int,
    leaderboardType: String,
    userId: String,
    navigateToUserProfile: (String) -> Unit
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // selectedTabIndex is expected to be within 0..2, the positions of streakLeaderboardTabs.
        TabRow(selectedTabIndex = selectedTabIndex, containerColor = darkBackground, contentColor = Color.White) {
            streakLeaderboardTabs.forEachIndexed { index, title ->
                Tab(selected = index == selectedTabIndex, onClick = { onTabChange(index) }, text = { Text(title, style = typography.labelLarge) })
            }
        }
        // The chips depend on the tab. If the XP tab is selected while leaderboardType still holds
        // "All Time", no chip matches and none is highlighted.
        Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            (if (selectedTabIndex == 2) xpLeaderboardTypes else streakLeaderboardTypes).forEach { type ->
                Text(
                    type,
                    Modifier.clip(RoundedCornerShape(20.dp))
                        .background(if (type == leaderboardType) purpleIconColor else activityCardBackgroundColor)
                        .clickable { onWeeklySelect(type) }
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    color = Color.White,
                    style = typography.labelMedium
                )
            }
        }
        // Only tabs 0 and 1 draw rows here, and a null response or list draws none. On tab 0,
        // userStreak "7" shows "7 days"; tab 1 uses userHighestStreak instead; a null value gives
        // " days".
        if (selectedTabIndex < 2) streakLeaderboard?.streakLeaderboard.orEmpty().forEach { entry ->
            LeaderBoardRow(
                entry.rank, entry.imageUrl, entry.name, entry.uuid,
                "${(if (selectedTabIndex == 0) entry.userStreak else entry.userHighestStreak).orEmpty()} days",
                typography, userId, navigateToUserProfile
            )
        }
    }
}

/** The XP tab's rows: the users ranked by the XP they gained this week, or this month when "Monthly" is chosen. */
@Composable
fun XpLeaderBoardList(
    xpLeaderboard: XPLeaderBoardResponse?,
    typography: Typography,
    leaderboardType: String,
    userId: String,
    navigateToUserProfile: (String) -> Unit
) {
    // Any leaderboardType other than "Monthly", including a streak label, selects the weekly list.
    // A null response draws nothing, and a missing xp shows as "0 XP".
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        (if (leaderboardType == "Monthly") xpLeaderboard?.monthly else xpLeaderboard?.weekly).orEmpty().forEach { entry ->
            LeaderBoardRow(entry.rank, entry.imageUrl, entry.name, entry.uuid, "${entry.xp ?: 0} XP", typography, userId, navigateToUserProfile)
        }
    }
}

/** One ranked user: rank, photo, name and value; the row of userId stands out, and a tap opens that user's profile. */
@Composable
private fun LeaderBoardRow(
    rank: Int?,
    imageUrl: String?,
    name: String?,
    uuid: String?,
    value: String,
    typography: Typography,
    userId: String,
    navigateToUserProfile: (String) -> Unit
) {
    // Modifier order shapes the card. The first padding leaves a 20.dp margin outside the rounded
    // background, and clickable after background makes the whole card tappable. A row whose uuid
    // equals userId gets the translucent purple; a null uuid never matches, and tapping such a row
    // navigates with an empty string.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp).clip(RoundedCornerShape(10.dp))
            .background(if (uuid == userId) purpleIconColor.copy(alpha = 0.4f) else activityCardBackgroundColor)
            .clickable { navigateToUserProfile(uuid.orEmpty()) }
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null rank shows as 0.
        Text("${rank ?: 0}", color = Color.White, style = typography.titleSmall)
        // A null or empty URL draws no image, so that row's name starts further left than in rows
        // with a photo.
        imageUrl?.takeIf { it.isNotEmpty() }?.loadImageForThisUrl(modifier = Modifier.clip(CircleShape), width = 36.dp, height = 36.dp)
        // weight(1f) lets the name take the remaining width, which pushes the value to the row's
        // end.
        Text(name.orEmpty(), Modifier.weight(1f), color = Color.White, style = typography.bodyMedium)
        Text(value, color = Color.White, style = typography.bodySmall)
    }
}
