/*
 * Payment action for the community chat: it logs a payment page visit tagged with the community
 * source, then navigates to PaymentParent.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class WhatsAppCommunityPaymentAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Both calls use the same source label, so the logged visit and the payment screen report
        // one origin.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Whatsapp Community"
        )
        navController.safeNavigate(
            Screens.PaymentParent(imFrom = "Whatsapp Community")
        )
    }
}
