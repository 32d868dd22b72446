/*
 * A one-argument callback that passes the given string unchanged to the referral view model's
 * claimReward.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralClaimAction(
    private val referralViewModel: ReferralViewModel,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        referralViewModel.claimReward(p1)
    }
}
