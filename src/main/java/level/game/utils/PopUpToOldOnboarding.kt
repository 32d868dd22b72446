/*
 * Navigation option that pops back to the onboarding destination, removing it too through
 * PopUpToInclusive.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object PopUpToOldOnboarding : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(Screens.OldOnboarding(), PopUpToInclusive)
    }
}
