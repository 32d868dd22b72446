/*
 * Navigates home, popping through the post-activity route (inclusive via HomePopUp) without
 * stacking a duplicate top entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val HomeNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PostActivity(), HomePopUp)
    launchSingleTop = true
}
