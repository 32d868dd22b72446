/*
 * Payment entry point from a single Body item. Each call logs a page visit, then navigates to the
 * payment screen with "Body" as the source.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SinglePaymentNavigation(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The Single subsection label is what tells this path apart in the logged page visit; the
        // navigation target is the same payment screen.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Body",
            subSection = "Single"
        )
        navHostController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Body"
            )
        )
    }
}
