/*
 * A function object that logs a Payment page visit from Music and then navigates to the payment
 * screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class NavigateToPayment(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
): () -> Unit {
    override fun invoke(){
        eventHelper.pageVisitEvent(
            "Payment", "Music"
        )
        // The visit is logged before navigating, and safeNavigate receives PaymentParent built
        // from false and "Music".
        navHostController.safeNavigate(
            Screens.PaymentParent(
                false,
                "Music"
            )
        )
    }
}
