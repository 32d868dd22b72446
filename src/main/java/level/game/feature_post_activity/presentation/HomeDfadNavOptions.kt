/*
 * Navigation options for the Dfad home route: pop back to the HomeScreen route, inclusively
 * through HomeDfadPopUpTo.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object HomeDfadNavOptions : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.HomeScreen(), HomeDfadPopUpTo)
    }
}
