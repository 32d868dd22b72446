/*
 * Renders the payout form from the ReferralScreenState it is given and hands every edit and click
 * to the caller's callbacks, keeping no state of its own. Field values and their null, true or
 * false checks all come from the state, so the view model's cleaning and verify calls decide what
 * is shown. The UPI block, the bank fields, the message, the history toggle and a refresh button
 * sit in one Column inside the scaffold.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffold
import level.game.level_core.data.EventHelper

/** Where the reward is paid: a UPI id, or a bank account (number, IFSC, holder's name), each checked. */
@Composable
fun UpiTransactionScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    referralScreenState: ReferralScreenState,
    onUpiIdChanged: (String) -> Unit,
    onAccountNumberChange: (String) -> Unit,
    onIFSCChanged: (String) -> Unit,
    onNameChanged: (String) -> Unit,
    onVerifyUPIClicked: ((Boolean) -> Unit) -> Unit,
    onVerifyIFSCClicked: () -> Unit,
    onVerifyNameClicked: () -> Unit,
    onTransactionHistoryClicked: () -> Unit,
    onAcceptTransactionHistoryClicked: () -> Unit,
    onTransactionHistoryDeeplinkLoaded: () -> Unit,
    onVpaUpdatedClicked: () -> Unit,
) {
    // Handed to VerifyUpiClick together with the UPI callbacks.
    val focusManager = LocalFocusManager.current
    val state = referralScreenState
    LevelScaffold(title = { Text("Payment details") }, onBack = onBack) {
        item {
            Column(Modifier.padding(16.dp)) {
                // The trailing icon reads isValidUpi, which is null until Proceed is pressed and
                // becomes null again after any edit.
                OutlinedTextField(value = state.upiId, onValueChange = UpiChangeForwarder(onUpiIdChanged), label = { Text("UPI ID") },
                    trailingIcon = { UpiValidityIcon(state.isValidUpi)() })
                Button(onClick = VerifyUpiClick(eventHelper, focusManager, onVerifyUPIClicked, onVpaUpdatedClicked)) { Text("Proceed") }
                OutlinedTextField(value = state.accountNumber, onValueChange = AccountNumberChangeForwarder(onAccountNumberChange),
                    label = { Text("Account number") }, trailingIcon = { NetBankingOptionAccountIcon10(state.isValidAccountNumber)() })
                // The focus-change handler is built from onVerifyIFSCClicked, so the IFSC check is
                // tied to focus changes rather than to a button.
                OutlinedTextField(value = state.ifsc, onValueChange = NetBankingOptionUppercase15(onIFSCChanged), label = { Text("IFSC") },
                    modifier = Modifier.onFocusChanged(NetBankingOptionFocusChange14(onVerifyIFSCClicked) {}),
                    trailingIcon = { NetBankingOptionIfscIcon16(state.isValidIfsc)() })
                // Follows the same pattern as the IFSC field, using onVerifyNameClicked.
                OutlinedTextField(value = state.name, onValueChange = NetBankingOptionNameChange4(onNameChanged), label = { Text("Account holder") },
                    modifier = Modifier.onFocusChanged(NetBankingOptionFocusChange3(onVerifyNameClicked)),
                    trailingIcon = { NetBankingOptionNameIcon5(state.isValidName)() })
                // Shows the last success or error text that the view model stored.
                state.message?.let { Text(it) }
                // A single button flips the history: it calls the show or the hide callback
                // depending on showTransactionHistory, and its label follows the same flag.
                Button(onClick = if (state.showTransactionHistory) onAcceptTransactionHistoryClicked else onTransactionHistoryClicked) {
                    Text(if (state.showTransactionHistory) "Hide history" else "Transaction history")
                }
                // Each entry is shown as its name and createdAt; an empty history shows nothing.
                if (state.showTransactionHistory) state.paymentHistory.forEach { Text("${it.name} ${it.createdAt}") }
                Button(onClick = onTransactionHistoryDeeplinkLoaded) { Text("Refresh") }
            }
        }
    }
}
