/*
 * Returns a suspend block that, when run in a coroutine scope, fetches account stats through the
 * referral view model.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope

import level.game.level_core.screens.referral.ReferralViewModel

internal fun loadAccountStats(referralViewModel: ReferralViewModel): suspend CoroutineScope.() -> Unit =
    {
        referralViewModel.getAccountStats()
    }
