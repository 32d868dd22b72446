/*
 * Loads the referral screen's data when the effect runs. It asks for a referral link using the
 * given context, then for the stats, then for the FAQs, in that order. The received coroutine
 * scope is not used.
 */
package level.game.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import level.game.level_core.screens.referral.ReferralViewModel

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralLoadEffect(
    private val referralViewModel: ReferralViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        referralViewModel.generateReferralLink(context)
        referralViewModel.getReferralStats()
        referralViewModel.getReferralFAQs()
    }
}
