/*
 * A one-argument callback that passes the given Boolean unchanged to the referral view model's
 * toggleRewardDialog.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralRewardDialogToggle(
    private val referralViewModel: ReferralViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        referralViewModel.toggleRewardDialog(p1)
    }
}
