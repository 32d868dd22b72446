/*
 * Handles a tap on the payment banner in the Body section. It logs the click and a Payment page
 * visit, then navigates to the payment screen marked as coming from Body.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PaymentBannerClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Payment Banner",
            imFrom = "Body"
        )
        // Neither event here carries a subSection.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Body"
        )
        navHostController.safeNavigate(
            route = Screens.PaymentParent(
                imFrom = "Body"
            )
        )
    }
}
