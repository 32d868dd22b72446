/*
 * Navigation options that clear the splash screen, inclusive, from the back stack and launch
 * single-top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions3 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) = with(p1) {
        popUpTo(Screens.SplashScreen, SplashPopUpTo3)
        launchSingleTop = true
    }
}
