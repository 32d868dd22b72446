/*
 * Handles the premium page's accept button by logging a page visit to Payment from the Honest Ad
 * Page, then opening the payment destination.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class LevelNavGraph2_18_2(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Honest Ad Page",
        )
        // The event is sent before this call, so it is logged even if no navigation happens.
        navController.safeNavigate(Screens.PaymentParent(false, "Honest Ad Page"))
    }
}
