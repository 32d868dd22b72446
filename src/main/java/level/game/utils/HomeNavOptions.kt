/*
 * Pops the back stack up to the Home screen, with PopUpToInclusive configuring that pop.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object HomeNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.HomeScreen(), PopUpToInclusive)
    }
}
