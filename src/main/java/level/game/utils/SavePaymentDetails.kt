/*
 * A callable object that asks the referral view model to save the payment details each time it is
 * invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

internal class SavePaymentDetails(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.savePaymentDetails()
    }
}
