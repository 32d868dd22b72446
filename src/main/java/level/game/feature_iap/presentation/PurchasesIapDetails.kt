/*
 * Shows a purchased IAP from PurchasesIapScreenState: a top row of Back, Share and Review, then
 * the title, the expiry and every activity. Until the purchase loads, only the row and possibly a
 * spinner appear. Clicks only call the callbacks.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse

/** A purchased IAP: its title, expiry and activities; review and share. */
@Composable
fun PurchasesIapDetails(
    state: PurchasesIapScreenState,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onReview: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    val iap = state.purchasedIapData
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            TextButton(onClick = onShare) { Text("Share") }
            TextButton(onClick = onReview) { Text("Review") }
        }
        // With no purchase loaded, the column shows just the top row plus a spinner while loading;
        // return@Column ends its content early.
        if (iap == null) {
            if (state.isLoading) CircularProgressIndicator()
            return@Column
        }
        Text(iap.title, color = Color.White)
        // expiredAt is shown as the backend sent it.
        Text("Access till ${iap.expiredAt}", color = Color.Gray)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Joins the activities of every series, in series order, into one list; a series with
            // null activities adds none.
            items(state.iapActivities.flatMap { it.activities.orEmpty() }) { activity ->
                TextButton(onClick = { onActivityClicked(activity) }) { Text(activity.name.orEmpty(), color = Color.White) }
            }
        }
    }
}
