/*
 * Returns to home. It first flags the shared LevelContext to refresh activities data, then
 * navigates home with HomeNavOptions.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class NavigateHomeAction(
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : ()->Unit {
    override fun invoke() {
        // The flag is set before navigating.
        levelContext.toggleRefreshActivitiesData(true)
        navController.safeNavigate(Screens.HomeScreen(),HomeNavOptions)
    }
}
