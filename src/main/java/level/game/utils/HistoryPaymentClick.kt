/*
 * Handles the history screen's payment prompt as a () -> Unit callback. It logs a "Payment" page
 * visit tagged "My History", then navigates to the payment screen with the same origin tag.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class HistoryPaymentClick(val eventHelper: EventHelper, val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The event is sent before navigation is requested.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "My History"
        )
        navController.safeNavigate(
            route = Screens.PaymentParent(
                imFrom = "My History"
            )
        )
    }
}
