/*
 * Shows a grey card that turns green on tap to reveal the XP text and a coin amount, and then
 * offers Continue and an insights link. It keeps its own coin amount and revealed flag, reads the
 * passed state only for the commitment caption, and reports out only through its callbacks.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The scratch card: tapping it reveals the XP gained and the coins won (a commitment's reward is
 * ten coins a day, an activity's between 5 and 25); Continue hands the coins on. onClaim opens the
 * insights, onDismiss the coin shop.
 */
@Composable
fun XpScratchCard(
    daysOfCommitment: Int,
    onChanged: (Int) -> Unit,
    gainedXp: String,
    onClaim: () -> Unit,
    onDismiss: () -> Unit,
    state: PostActivityState,
) {
    // Keyed on daysOfCommitment and saved across recreation, so the random amount stays fixed
    // until the day count changes. For example, 7 days gives 70 coins, while 0 or less draws from
    // 5 to 25 inclusive.
    val coins = rememberSaveable(daysOfCommitment) { if (daysOfCommitment > 0) daysOfCommitment * 10 else (5..25).random() }
    // Once tapped, the card stays revealed for this screen, including after recreation.
    var scratched by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("Coin shop") }
        Box(
            Modifier.size(220.dp).clip(RoundedCornerShape(16.dp)).background(if (scratched) Color(0xFF2E7D32) else Color(0xFF9E9E9E))
                .clickable(enabled = !scratched) { scratched = true },
            contentAlignment = Alignment.Center
        ) {
            Text(if (scratched) "$gainedXp\n+$coins coins" else "Tap to scratch", color = Color.White)
        }
        // The caption needs both commitment data loaded into state and a positive day count.
        if (state.commitmentTotalDays != null && daysOfCommitment > 0) Text("Reward for your $daysOfCommitment-day commitment", color = Color.White)
        if (scratched) {
            // Passes the same remembered amount the card showed, on every tap.
            Button(onClick = { onChanged(coins) }) { Text("Continue") }
            TextButton(onClick = onClaim) { Text("See your insights") }
        }
    }
}
