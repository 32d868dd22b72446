/*
 * Navigation options that pop the back stack up to the home screen and remove the home entry as
 * well.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object ReferralHomePopUpOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(Screens.HomeScreen(), ReferralPopUpInclusive)
    }
}
