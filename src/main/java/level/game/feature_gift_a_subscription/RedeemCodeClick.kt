/*
 * Logs a Redeem Code page visit and a button click under Gift Subscription, then navigates to the
 * gift subscription redeem screen.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class RedeemCodeClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The page visit is sent before the button click, the same order GiftPurchaseHistoryClick
        // uses.
        eventHelper.pageVisitEvent(
            "Redeem Code",
            "Gift Subscription"
        )
        eventHelper.buttonClickedEvent(
            "Redeem Code",
            "Gift Subscription"
        )
        navController.currentDestination
        navController.safeNavigate(Screens.GiftSubscriptionRedeemScreen)
    }
}
