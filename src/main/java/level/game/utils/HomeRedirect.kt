/*
 * Back action that always pops the current entry, and only when the screen was opened from a
 * deeplink also navigates to the home screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class HomeRedirect(
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        if (isFromDeeplink)
            navController.safeNavigate(Screens.HomeScreen(), HomeScreenNavOptions)
    }
}
