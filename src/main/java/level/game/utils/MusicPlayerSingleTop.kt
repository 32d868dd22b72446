/*
 * Navigation options that set launchSingleTop, avoiding a duplicate top destination.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object MusicPlayerSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
    }
}
