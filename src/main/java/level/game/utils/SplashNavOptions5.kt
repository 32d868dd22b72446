/*
 * Navigation options: drop the splash entry and everything above it, then launch single-top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions5 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) = with(p1) {
        popUpTo(Screens.SplashScreen, SplashPopUpTo5)
        launchSingleTop = true
    }
}
