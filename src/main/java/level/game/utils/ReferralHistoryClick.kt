/*
 * Handles the rewards history button. It logs a page visit and then a button click, both labelled
 * by the referral tab selected at that moment, and then navigates to the payment history screen
 * through safeNavigate.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.screens.referral.ReferralScreenState

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralHistoryClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val referralScreenState: State<ReferralScreenState>,
) : Function0<Unit> {
    override fun invoke() {
        // The tab is read from State at click time. Index 0 gives "Referral Information" and any
        // other index gives "My Referrals".
        eventHelper.pageVisitEvent(
            "Rewards History",
            if (referralScreenState.value.selectedTab == 0) "Referral Information" else "My Referrals",
        )
        eventHelper.buttonClickedEvent(
            "Rewards History",
            if (referralScreenState.value.selectedTab == 0) "Referral Information" else "My Referrals",
        )
        navController.safeNavigate(Screens.ReferralPaymentHistory)
    }
}
