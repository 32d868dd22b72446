/*
 * Logs two button-click events under Gift Subscription, Continue and then Select Template. It then
 * opens the gift template screen with its boolean argument set to false.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class GiftTemplateSelectClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Continue",
            "Gift Subscription"
        )
        eventHelper.buttonClickedEvent(
            "Select Template",
            "Gift Subscription"
        )
        // This passes false, whereas GiftTemplateClick passes true for the same screen.
        navController.safeNavigate(
            Screens.GiftSubscriptionTemplateScreen(
                false
            )
        )
    }
}
