/*
 * Handles a tap on gift purchase history. It logs a page visit and a button click, both labelled
 * Gift Purchase History under Gift Subscription, and then navigates to the history screen.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class GiftPurchaseHistoryClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Both analytics events are sent before navigation is attempted.
        eventHelper.pageVisitEvent(
            "Gift Purchase History",
            "Gift Subscription"
        )
        eventHelper.buttonClickedEvent(
            "Gift Purchase History",
            "Gift Subscription"
        )
        navController.safeNavigate(Screens.GiftSubscriptionHistoryScreen)
    }
}
