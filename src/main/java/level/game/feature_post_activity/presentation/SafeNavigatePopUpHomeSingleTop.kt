/*
 * Navigation option that pops the back stack up to and including the home screen, and launches
 * single-top so an existing top copy of the destination is reused.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object SafeNavigatePopUpHomeSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.HomeScreen()) {
            inclusive = true
        }
        safeNavigate.launchSingleTop = true
    }
}
