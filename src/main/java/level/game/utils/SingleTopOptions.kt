/*
 * Navigation option that avoids a duplicate copy when the target is already on top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
    }
}
