/*
 * Navigation option that pops the back stack up to and including the home screen, so home does not
 * remain below the destination.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object SafeNavigatePopUpHome : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.HomeScreen()) {
            inclusive = true
        }
    }
}
