/*
 * A callable object that starts account number verification on the referral view model when
 * invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

internal class VerifyAccountNumber(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.verifyAccountNumber()
    }
}
