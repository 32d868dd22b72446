/*
 * Navigation options: pop up to and including the splash screen, then launch the destination
 * single-top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions2 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) = with(p1) {
        popUpTo(Screens.SplashScreen, SplashPopUpTo2)
        launchSingleTop = true
    }
}
