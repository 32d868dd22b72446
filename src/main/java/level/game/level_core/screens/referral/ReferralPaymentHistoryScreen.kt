/*
 * Lists the referral payouts from referralScreenState.paymentHistory, each with its name and a
 * paid or requested line, and ends the list with a rate-us button. It keeps no state and redraws
 * only when a new state is passed in.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffold
import level.game.level_core.data.EventHelper

/** The referral payouts made or pending, newest first as the backend sends them. */
@Composable
fun ReferralPaymentHistoryScreen(
    navToBack: () -> Unit,
    referralScreenState: ReferralScreenState,
    openAppRatingPrompt: () -> Unit,
    eventHelper: EventHelper,
) {
    LevelScaffold(title = { Text("Rewards History") }, onBack = navToBack) {
        // Rows follow the order of paymentHistory; nothing here sorts them, and an empty history
        // leaves only the button.
        items(referralScreenState.paymentHistory.size) { i ->
            val payout = referralScreenState.paymentHistory[i]
            Column(Modifier.padding(16.dp)) {
                Text(payout.name)
                // Only isProcessed equal to 1 shows the processed time; any other value shows when
                // the payout was requested.
                Text(if (payout.isProcessed == 1) "Paid ${payout.processedAt}" else "Requested ${payout.createdAt}")
            }
        }
        item {
            // The click is logged with the screen name before the rating prompt opens.
            Button(onClick = {
                eventHelper.buttonClickedEvent("Rate Us", "Rewards History")
                openAppRatingPrompt()
            }, Modifier.padding(16.dp)) { Text("Rate us") }
        }
    }
}
