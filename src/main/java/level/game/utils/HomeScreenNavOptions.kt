/*
 * Navigation options for the home route, popping the back stack up to the home screen with
 * PopUpToInclusive.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object HomeScreenNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(Screens.HomeScreen(), popUpToBuilder = PopUpToInclusive)
    }
}
