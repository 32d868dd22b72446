/*
 * Opens the payment flow from the mind section. It first logs a Payment page visit tagged with the
 * category, then navigates to the payment screen, so the event is recorded before the screen
 * changes.
 */
package level.game.utils

import androidx.navigation.NavHostController

import kotlin.jvm.functions.Function0

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationPaymentAction(
    private val eventHelper: EventHelper,
    private val category: String,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Mind",
            subSection = category
        )
        navController.safeNavigate(Screens.PaymentParent(false, "Mind"))
    }
}
