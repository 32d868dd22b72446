/*
 * Goes to the home screen with HomeNavOptions after setting LevelContext's refresh-activities flag
 * to true.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class HomeNavigation(
    private val levelContext: LevelContext,
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        // Called before navigating, so the flag is already set when the home destination is
        // pushed.
        levelContext.toggleRefreshActivitiesData(true)
        navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
    }
}
