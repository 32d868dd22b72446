/*
 * Replaces the current screen with the payment flow. It pops the back stack, logs a Payment page
 * visit under the Player subsection, then navigates to payment. Going back from payment therefore
 * does not return to the popped screen.
 */
package level.game.utils

import androidx.navigation.NavHostController

import kotlin.jvm.functions.Function0

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationPaymentAfterPopAction(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Mind",
            subSection = "Player"
        )
        navController.safeNavigate(Screens.PaymentParent(false, "Mind"))
    }
}
