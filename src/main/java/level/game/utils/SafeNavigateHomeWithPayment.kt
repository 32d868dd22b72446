/*
 * Pops up to and including Home, so the Home opened with payments is pushed in place of the old
 * one.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SafeNavigateHomeWithPayment : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.HomeScreen(), PopUpToHomeInclusiveWithPayment)
    }
}
