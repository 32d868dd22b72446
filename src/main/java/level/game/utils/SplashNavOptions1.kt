/*
 * Navigation options that remove the splash screen itself from the back stack and launch
 * single-top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions1 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) = with(p1) {
        popUpTo(Screens.SplashScreen, SplashPopUpTo1)
        launchSingleTop = true
    }
}
