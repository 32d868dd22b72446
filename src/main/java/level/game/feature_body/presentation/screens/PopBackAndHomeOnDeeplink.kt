/*
 * Back action that always pops the current screen and, when the screen came from a deeplink, then
 * navigates to Home.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PopBackAndHomeOnDeeplink(
    private val navHostController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
        if (isFromDeeplink) {
            navHostController.safeNavigate(route = Screens.HomeScreen()) {
                // With inclusive set, any Home already on the stack is popped along with entries
                // above it, so Home is not stacked twice.
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
    }
}
