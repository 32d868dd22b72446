/*
 * Handles the Renew Now button: it logs the button click and a Payment page visit, both tagged
 * Today, then opens the payment flow with imFrom set to "Today".
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class RenewNowClickHandler(
   private val eventHelper: EventHelper,
   private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Renew Now", "Today")
        eventHelper.pageVisitEvent("Payment", "Today")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Today"))
    }
}
