package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SplashNavOptions5 : NavOptionsBuilder.() -> Unit {
    override fun NavOptionsBuilder.invoke() {
        // Leaves no splash entry behind, so Back cannot return to it.
        popUpTo(Screens.SplashScreen, SplashPopUpTo5)
        launchSingleTop = true
    }
}
