/*
 * Pops through the post-activity route (inclusive via XpRewardPopUp) and avoids duplicating the
 * top entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val XpRewardNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PostActivity(), XpRewardPopUp)
    launchSingleTop = true
}
