package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState

/** The leaderboard: the user's own streak and rank at the top, then the list with its tabs. */
@Composable
fun StreakLeaderboardScreen(
    state: StreakLeaderboardState,
    onBack: () -> Unit,
    onEvent: (StreakLeaderboardEvents) -> Unit,
    navigateToUserProfile: (String) -> Unit,
) {
    val typography = MaterialTheme.typography
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = onBack) { Text("Back") }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { TabHeaderItem(state, typography, onEvent)(this) }
            item { LeaderboardListItem(state, typography, onEvent, navigateToUserProfile)(this) }
        }
    }
}

/** The user's current and highest streak with their ranks on the board shown. */
@Composable
fun LazyItemScope.StreakLeaderBoardHeader(state: StreakLeaderboardState, typography: Typography, onEvent: (StreakLeaderboardEvents) -> Unit) {
    val board = state.streakLeaderboard
    Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("Streak Leaderboard", color = Color.White, style = typography.titleLarge)
        if (board != null) {
            Text("Current streak ${board.currentStreak} (rank ${board.currentRank})", color = Color.White, style = typography.bodyMedium)
            Text("Highest streak ${board.currentHighestStreak} (rank ${board.currentHighestStreakRank})", color = Color.White, style = typography.bodyMedium)
        }
    }
}
