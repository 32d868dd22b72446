/*
 * Payment entry point from a Body series screen. Each call first records a page-visit event and
 * then opens the payment screen with "Body" as the source.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SeriesPaymentNavigation(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Logged before navigating. The Series subsection is the only value that marks this path
        // in analytics.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            imFrom = "Body",
            subSection = "Series"
        )
        navHostController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Body"
            )
        )
    }
}
