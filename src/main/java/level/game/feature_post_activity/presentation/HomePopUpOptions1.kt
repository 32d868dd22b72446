/*
 * Navigation options that pop the back stack through the home destination, inclusive, before
 * navigating.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object HomePopUpOptions1: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screens.HomeScreen(), PopUpToInclusive1)
    }
}
