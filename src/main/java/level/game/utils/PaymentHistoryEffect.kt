/*
 * Suspend wrapper that asks the given ReferralViewModel to load payment history.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

suspend fun paymentHistoryEffect(referralViewModel: ReferralViewModel) {
    referralViewModel.getPaymentHistory()
}
