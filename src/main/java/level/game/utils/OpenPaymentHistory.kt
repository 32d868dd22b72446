/*
 * A no-argument callback that opens the referral payment history screen. Before navigating, it
 * logs a page-visit event and a button-click event, both tagged with the same two labels.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class OpenPaymentHistory(private val eventHelper: EventHelper, private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Rewards History", "Bank Details")
        eventHelper.buttonClickedEvent("Rewards History", "Bank Details")
        navController.safeNavigate(Screens.ReferralPaymentHistory)
    }
}
