/*
 * Click callback that logs a payment page visit and then opens the payment flow, tagging both with
 * the My Favorite origin.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class FavouritesPaymentClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Payment", "My Favorite")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "My Favorite"))
    }
}
