package level.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.event.HomeScreenState
import level.game.ui.ClaimRewardIfAllDone

/** The daily quest sheet over the app while HomeViewModel shows it (J09): today's tasks, claim the reward, or close. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DailyQuestSheet(activity: MainActivity, state: HomeScreenState) {
    ModalBottomSheet(onDismissRequest = CloseDailyQuest(activity)) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Daily quest")
            state.todaysTaskList?.tasks?.forEach { task -> Text(if (task.completed) "${task.question} (done)" else task.question) }
            // Claim pays only once every task is done, and once a day (ClaimRewardIfAllDone).
            val claim = state.todaysTaskList?.let { ClaimRewardIfAllDone(it, ClaimDailyQuest(activity)) } ?: {}
            Button(onClick = claim, Modifier.fillMaxWidth()) { Text("Claim") }
            TextButton(onClick = CloseDailyQuest(activity), Modifier.fillMaxWidth()) { Text("Close") }
        }
    }
}

/** The recommendation sheet over the app while HomeViewModel shows it (J07): tap the kinds of activity you like, then save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RecommendationSheet(activity: MainActivity, state: HomeScreenState) {
    ModalBottomSheet(onDismissRequest = ToggleRecommendationSheetVisibility(activity)) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Pick what you like")
            val toggle = ToggleRecommendationPrefSelection(activity)
            state.recommendationOptions.forEachIndexed { index, option ->
                Text(
                    if (index in state.selectedRecommendationPrefs) "${option.name} (chosen)" else option.name,
                    Modifier.fillMaxWidth().clickable { toggle(index) }.padding(vertical = 8.dp),
                )
            }
            Button(onClick = SaveRecommendationPrefs(activity), Modifier.fillMaxWidth()) { Text("Save") }
        }
    }
}
