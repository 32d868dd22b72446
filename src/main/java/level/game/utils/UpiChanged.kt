/*
 * Forwards each UPI ID string it receives, unchanged, to the referral view model's change handler.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

internal class UpiChanged(private val referralViewModel: ReferralViewModel) : (String) -> Unit {
    override fun invoke(upiId: String) {
        referralViewModel.onUPIChange(upiId)
    }
}
