/*
 * Pops the current screen off the back stack and, only when it was reached from a deep link, also
 * navigates to Home with HomeNavOptions.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class HomeDeeplinkAction(
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean
): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        if (isFromDeeplink) navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
    }
}
