/*
 * Flags activities data for refresh, then opens the insights parent screen while keeping the home
 * screen on the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class ToInsightsAction(
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleRefreshActivitiesData(true)
        navController.safeNavigate(
            Screens.InsightsParent()
        ) {
            // Pops the entries above home but leaves home itself, so going back from insights
            // lands on home.
            popUpTo(route = Screens.HomeScreen()) {
                inclusive = false
            }
        }
    }
}
