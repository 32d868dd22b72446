/*
 * Opens the payment screen from the Body section drop-down. It logs a page visit first and passes
 * "Body" as the origin to the destination.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OpenPaymentClick(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    /**
     * There is no premium check here, so every invocation opens the payment screen.
     */
    override fun invoke() {
        eventHelper.pageVisitEvent(
            "Payment",
            "Body",
            "Drop Down"
        )
        navHostController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Body"
            )
        )
    }
}
