/*
 * Options lambda enabling single-top launch, so a destination already on top is reused.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object MusicSmallPlayerSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
