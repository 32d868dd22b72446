/*
 * Navigation options that pop the back stack up to and including the home screen, through
 * InclusivePopUpTo.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object HomeSafeNavigation : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(receiver: NavOptionsBuilder) {
        receiver.popUpTo(Screens.HomeScreen(), InclusivePopUpTo)
    }
}
