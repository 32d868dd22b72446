/*
 * Navigates to the gift template screen with its boolean argument set to true, while
 * GiftTemplateSelectClick opens the same screen with false.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class GiftTemplateClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(
            Screens.GiftSubscriptionTemplateScreen(
                true
            )
        )
    }
}
