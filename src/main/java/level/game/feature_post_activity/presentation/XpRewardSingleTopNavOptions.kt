/*
 * Navigation options that clear the back stack up to the post-activity destination and keep a
 * duplicate of the new screen off the top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object XpRewardSingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            // The inclusive flag also drops the post-activity entry itself.
            popUpTo(Screens.PostActivity(), XpRewardSingleTopPopUpTo)
            launchSingleTop = true
        }
    }
}
