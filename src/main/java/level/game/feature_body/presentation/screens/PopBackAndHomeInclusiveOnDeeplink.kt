/*
 * Back action for a screen that may have been opened from a deeplink. It always pops the current
 * screen, and for a deeplink it also opens Home.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PopBackAndHomeInclusiveOnDeeplink(
    private val navHostController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
        if (isFromDeeplink) {
            navHostController.safeNavigate(route = Screens.HomeScreen()) {
                // Inclusive popUpTo removes an existing Home entry, and everything above it,
                // before the new Home is added, which leaves one Home.
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
    }
}
