/*
 * Logs a page visit, then opens the payment screen, both marked with "Coach Details" as the
 * source.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PaymentCoachAction(
    private val eventHelper: EventHelper,
    private val coachName: String?,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // The event is sent before navigating, and a null coachName is logged as an empty string.
        eventHelper.pageVisitEvent(
            "Payment",
            "Coach Details",
            coachName ?: "",
        )
        navController.safeNavigate(
            Screens.PaymentParent(imFrom = "Coach Details")
        )
    }
}
