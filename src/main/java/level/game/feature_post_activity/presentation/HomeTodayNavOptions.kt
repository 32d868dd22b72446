/*
 * Pops up to HomeScreen inclusively, like HomeDfadNavOptions, and also sets launchSingleTop so an
 * existing top copy is reused.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object HomeTodayNavOptions : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.HomeScreen(), HomeTodayPopUpTo)
        navOptions.launchSingleTop = true
    }
}
