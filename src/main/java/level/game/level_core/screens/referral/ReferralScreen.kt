/*
 * Renders the referral page from referralScreenState and referralStats. It keeps no state of its
 * own, so every edit, tab switch and button press goes out through a callback and returns as a new
 * state. The top block is always shown. Below it, tab 0 lists the FAQs and any other tab shows the
 * stats and the payout controls. When the stats have not arrived, the second tab shows only the
 * top block.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffold
import level.game.level_core.data.EventHelper
import level.game.level_core.data.ReferralStatsResponse
import level.game.level_resources.R

/**
 * The referral page: the invite (share the link, on WhatsApp or elsewhere), the code that referred
 * this user, the FAQ (tab 0) and the people referred with the reward, its payout form and claim (tab 1).
 */
@Composable
fun ReferralScreen(
    referralStats: ReferralStatsResponse?,
    openCashReward: () -> Unit,
    onShareOnWhatsapp: (Boolean) -> Unit,
    navigateBack: () -> Unit,
    eventHelper: EventHelper,
    onBack: () -> Unit,
    onShareLink: (String) -> Unit,
    referralScreenState: ReferralScreenState,
    onTabChange: (Int) -> Unit,
    onReferralCodeChanged: (String) -> Unit,
    onReferredByAdded: (String) -> Unit,
    onUpiChange: (String) -> Unit,
    openPaymentHistory: () -> Unit,
    onClaimReward: (String) -> Unit,
) {
    // The content block adds list entries one by one, so the top block and each FAQ are separate
    // entries.
    LevelScaffold(
        title = { Text(stringResource(R.string.referralScreenTitle)) },
        onBack = onBack,
    ) {
        item {
            Column(Modifier.padding(16.dp)) {
                Row {
                    // The click is logged before the share is requested; true is passed every
                    // time.
                    Button(onClick = {
                        eventHelper.buttonClickedEvent("Share on WhatsApp", "Referral")
                        onShareOnWhatsapp(true)
                    }) { Text("WhatsApp") }
                    // Shares generatedLink as held in state when the button is tapped; the text
                    // below shows the same value.
                    Button(onClick = { onShareLink(referralScreenState.generatedLink) }, Modifier.padding(start = 8.dp)) { Text("Share") }
                }
                Text(referralScreenState.generatedLink)
                // Controlled field: the text changes only when the caller writes the new value
                // back into referredByCode.
                OutlinedTextField(
                    value = referralScreenState.referredByCode, onValueChange = onReferralCodeChanged,
                    label = { Text("Referred by (code)") },
                )
                // Sends referredByCode as held in state at tap time.
                Button(onClick = { onReferredByAdded(referralScreenState.referredByCode) }) { Text("Apply") }
                // Tabs only report the chosen index through onTabChange; the highlight moves once
                // the caller updates selectedTab.
                TabRow(selectedTabIndex = referralScreenState.selectedTab) {
                    Tab(referralScreenState.selectedTab == 0, { onTabChange(0) }, text = { Text("Referral Information") })
                    Tab(referralScreenState.selectedTab == 1, { onTabChange(1) }, text = { Text("My Referrals") })
                }
            }
        }
        // Any selectedTab other than 0 takes the second branch.
        if (referralScreenState.selectedTab == 0) {
            items(referralScreenState.faqs.size) { i ->
                val faq = referralScreenState.faqs[i]
                Column(Modifier.padding(16.dp)) { Text(faq.question); Text(faq.answer) }
            }
        } else {
            // With no stats yet, return@LevelScaffold ends the content block, so the referrals tab
            // shows only the top block.
            val stats = referralStats ?: return@LevelScaffold
            item {
                Column(Modifier.padding(16.dp)) {
                    // totalUsers comes as a number from the backend, while the premium count is
                    // the size of the premiumUsers list.
                    Text("Referred: ${stats.totalUsers}, premium: ${stats.premiumUsers.size}")
                    Text("Reward: ${stats.rewardEarned} of ${stats.totalReward}")
                    (stats.freeUsers + stats.premiumUsers).forEach { Text(it.name) }
                    // Also controlled: the text shows only what upiId holds in state.
                    OutlinedTextField(value = referralScreenState.upiId, onValueChange = onUpiChange, label = { Text("UPI ID") })
                    Button(onClick = openCashReward) { Text("Payout details") }
                    // Claim is shown only when hasClaimableRewards is true. The method is upi when
                    // a UPI ID has been typed and bank otherwise; for example, an empty upiId
                    // sends bank.
                    if (stats.hasClaimableRewards) Button(onClick = { onClaimReward(if (referralScreenState.upiId.isNotEmpty()) "upi" else "bank") }) { Text("Claim reward") }
                    // The message line appears only while state holds a non-null message.
                    referralScreenState.message?.let { Text(it) }
                    Button(onClick = openPaymentHistory) { Text("Rewards History") }
                    Button(onClick = navigateBack) { Text("Close") }
                }
            }
        }
    }
}
