/*
 * Sends the user from the see-all screen to payment. It logs a page visit for the payment page
 * with "See All" as the source, then navigates to PaymentParent.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SeeAllPaymentAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The same source label goes to both calls, so the logged visit and the payment screen
        // carry one origin.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "See All"
        )
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "See All"
            )
        )
    }
}
