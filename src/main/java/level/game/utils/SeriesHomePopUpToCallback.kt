/*
 * Navigation options that pop the back stack through the home screen, removing the home entry
 * itself as well.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

private val SeriesHomePopUpToCallback: NavOptionsBuilder.() -> Unit = {
    popUpTo(
        Screens.HomeScreen()
    ) {
        inclusive = true
    }
}
