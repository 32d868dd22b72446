/*
 * Back action whose result depends on the imFrom label given at construction.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class HomeNavigationAction(
    private val imFrom: String?,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Only the exact label "Shareable Link" opens Home, removing entries up to and including
        // any existing Home; any other value, null included, pops one entry.
        if (imFrom == "Shareable Link") {
            navController.safeNavigate(Screens.HomeScreen()) {
                popUpTo(Screens.HomeScreen()){inclusive = true}
            }
        } else {
            navController.popBackStack()
        }
    }
}
