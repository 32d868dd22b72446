/*
 * Navigation options that pop the back stack through the home destination, inclusive, then launch
 * the target single-top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object HomePopUpOptions2: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screens.HomeScreen(), PopUpToInclusive2)
        builder.launchSingleTop = true
    }
}
