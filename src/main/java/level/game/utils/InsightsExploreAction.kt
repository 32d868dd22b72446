/*
 * Opens the insights section with default arguments, without sending any analytics events first.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class InsightsExploreAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.InsightsParent())
    }
}
