/*
 * Function object that opens the review screen for the IAP whose id comes from the badge screen
 * route. It navigates through the safe navigation extension.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class IapReviewNavigator(
    private val navHostController: NavHostController,
    private val screen: Screens.IapBadgeScreen,
) : () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(Screens.IapReviewScreen(screen.iapId))
    }
}
