/*
 * Navigation options that set launchSingleTop, used by MusicPlaylistDetailsNavigation.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object MusicPlaylistDetailsSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
    }
}
