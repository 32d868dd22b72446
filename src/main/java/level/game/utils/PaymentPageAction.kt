/*
 * Opens the payment flow from the Mind section. It logs a "Payment" page visit with section "Mind"
 * and subsection "Language", then navigates to PaymentParent with imFrom set to "Mind".
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentPageAction(private val eventHelper: EventHelper, private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        eventHelper.pageVisitEvent("Payment", "Mind", "Language")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
    }
}
