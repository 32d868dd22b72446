/*
 * Navigation options that pop up to and including Home, so the new Home takes the old one's place.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SafeNavigateHomePopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.HomeScreen(), PopUpToHomeInclusive)
    }
}
