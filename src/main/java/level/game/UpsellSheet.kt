/*
 * Shows the time-limited upsell offer as a modal bottom sheet with three ways out: upgrade, read
 * more, or dismiss. Each button wraps its action, built from the activity, in a click handler that
 * also receives the activity's EventHelper.
 */
package level.game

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
import level.game.ui.TellMeMoreClick
import level.game.ui.UpgradePlanClick

/**
 * The upsell bottom sheet over the app while HomeViewModel holds an upsell offer: upgrade at once, read the upsell
 * page, or dismiss it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UpsellSheet(activity: MainActivity) {
    // Swiping the sheet down or tapping outside it runs UpsellBannerToggleAction. The sheet stays
    // composed only while LevelUiScreen sees isUpsellBannerVisible as true.
    ModalBottomSheet(onDismissRequest = UpsellBannerToggleAction(activity)) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Premium at a special price, for a limited time")
            // Upgrade goes straight to the billing action, without passing through the upsell
            // page.
            Button(onClick = UpgradePlanClick(activity.eventHelper, UpsellBillingAction(activity)), Modifier.fillMaxWidth()) { Text("Upgrade plan") }
            // Tell me more opens the premium page instead of billing.
            TextButton(onClick = TellMeMoreClick(activity.eventHelper, UpsellPremiumNavigation(activity)), Modifier.fillMaxWidth()) { Text("Tell me more") }
        }
    }
}
