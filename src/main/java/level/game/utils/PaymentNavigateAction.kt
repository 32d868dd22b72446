/*
 * Logs a page-visit event for the payment page, tagged as coming from the Body series section,
 * then navigates to the payment screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentNavigateAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Body",
            subSection = "Series"
        )
        // The route's imFrom is the same "Body" value sent in the event above.
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Body"))
    }
}
