/*
 * Navigates to the home screen with default arguments and passes no pop-up options, unlike
 * PaymentSuccessClick.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class HomeNavigationClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(
            Screens.HomeScreen()
        )
    }
}
