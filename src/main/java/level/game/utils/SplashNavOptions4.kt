/*
 * Navigation options that pop the splash screen, inclusive, and avoid duplicate copies of the
 * destination.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions4 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) = with(p1) {
        popUpTo(Screens.SplashScreen, SplashPopUpTo4)
        launchSingleTop = true
    }
}
