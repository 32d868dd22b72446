/*
 * Provides the three cancel-subscription screens: stats, reason and a last offer. They hold no
 * state of their own and receive the user, any values and every action from the caller. The reason
 * screen shows the selected reason and feedback it is given and reports changes through callbacks,
 * so the caller's state decides what is highlighted. Every screen ends with KeepOrCancelButtons.
 * The keep button always comes first, and the second button's text and action vary by screen.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.domain.ActivityHistory
import level.game.level_core.domain.User

/** The reasons the cancel flow offers; written feedback may stand instead of one. */
val subscriptionCancelReasons = listOf(
    "Too expensive",
    "I don't use it enough",
    "I found another app",
    "Technical problems",
)

/** The first step of cancelling: what the user has done with the subscription. */
@Composable
fun CancelSubscriptionStatsScreen(
    currentUser: User,
    onSubscriptionCancel: () -> Unit,
    onCrossClick: () -> Unit,
    onKeepSubscriptionClick: () -> Unit,
    uiState: UserStatsUiState = UserStatsUiState(),
) {
    val typography = MaterialTheme.typography
    // The stats item stays empty until uiState.userStats is non-null.
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
        item { Text("X", color = Color.White, modifier = Modifier.clickable(onClick = onCrossClick)) }
        item { Text("Hey ${currentUser.name}, you have been doing great!", color = Color.White, style = typography.titleSmall) }
        item {
            uiState.userStats?.let { stats ->
                AllTimeStatsSection(stats.userData?.user_highest_streak?.toIntOrNull() ?: 0, stats.totalActivities ?: 0)
                // Each category line ends up 150 dp wide and 40 dp tall, half of the 80 dp card
                // height.
                CompletedActivitiesSection(stats.activityHistory, 150.dp, 80.dp)
            }
        }
        // On this screen the second button starts cancelling through onSubscriptionCancel.
        item { KeepOrCancelButtons(onKeepSubscriptionClick, "Cancel subscription", onSubscriptionCancel) }
    }
}

@Composable
fun AllTimeStatsSection(highestStreak: Int, totalActivities: Int) {
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        Text("Highest streak: $highestStreak", color = Color.White)
        Text("Activities: $totalActivities", color = Color.White)
    }
}

@Composable
fun CompletedActivitiesSection(activityHistory: ActivityHistory?, cardWidth: Dp, cardHeight: Dp) {
    // Lists four fixed categories in this order. A null history or a missing category shows a
    // count of 0.
    Column {
        listOf(
            "Meditation" to activityHistory?.meditation,
            "Music" to activityHistory?.music,
            "Workout" to activityHistory?.workout,
            "Sleep" to activityHistory?.sleep,
        ).forEach { (name, total) ->
            Text("$name: ${total?.count ?: 0}", color = Color.White, modifier = Modifier.size(cardWidth, cardHeight / 2))
        }
    }
}

/** The second step: why the user cancels. */
@Composable
fun SubscriptionCancelReasonScreen(
    currentUser: User,
    selectedReason: String,
    writtenFeedback: String,
    onFeedbackChange: (String) -> Unit,
    onSubmitClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onNoThanksClick: () -> Unit,
    onKeepSubscriptionClick: () -> Unit,
) {
    // LocalContext can only be read during composition, so it is captured here and passed into the
    // continue action.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
        Text("<", color = Color.White, modifier = Modifier.clickable(onClick = onBackClick))
        Text("${currentUser.name}, why are you leaving?", color = Color.White, style = MaterialTheme.typography.titleSmall)
        // Tapping a reason passes it to onSubmitClick. It turns yellow only once the caller passes
        // it back as selectedReason.
        subscriptionCancelReasons.forEach { reason ->
            Text(
                reason,
                color = if (reason == selectedReason) Color.Yellow else Color.White,
                modifier = Modifier.fillMaxWidth().clickable { onSubmitClick(reason) }.padding(vertical = 8.dp),
            )
        }
        OutlinedTextField(value = writtenFeedback, onValueChange = onFeedbackChange, placeholder = SubscriptionReasonTypeLabel(MaterialTheme.typography).let { label -> { label() } })
        // The continue action is rebuilt on each recomposition from the current reason, the
        // feedback, the no-thanks callback and the context, so it always holds the latest values.
        KeepOrCancelButtons(onKeepSubscriptionClick, "Continue", SubscriptionCancelAction(selectedReason, writtenFeedback, onNoThanksClick, context))
    }
}

/** The last step: one more offer to stay, else the store's subscriptions page. */
@Composable
fun CancelSubsMemeScreen(
    user: User,
    onNoThanksClick: () -> Unit,
    onKeepSubscriptionClick: () -> Unit,
    onCrossClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
        Text("X", color = Color.White, modifier = Modifier.clickable(onClick = onCrossClick))
        Text("${user.name}, we will miss you", color = Color.White, style = MaterialTheme.typography.titleSmall)
        // Here the second button runs onNoThanksClick directly.
        KeepOrCancelButtons(onKeepSubscriptionClick, "No thanks", onNoThanksClick)
    }
}

/**
 * The keep button is green and on top; the grey second button takes the text and action the screen
 * supplies.
 */
@Composable
private fun KeepOrCancelButtons(onKeep: () -> Unit, cancelText: String, onCancel: () -> Unit) {
    val style = MaterialTheme.typography.bodyMedium
    Column(Modifier.fillMaxWidth().padding(top = 24.dp)) {
        LevelButton(Modifier.fillMaxWidth(), onKeep, Color(0xFF2E7D32), "Keep subscription", textStyle = style)
        LevelButton(Modifier.fillMaxWidth(), onCancel, Color(0xFF616161), cancelText, textStyle = style)
    }
}
