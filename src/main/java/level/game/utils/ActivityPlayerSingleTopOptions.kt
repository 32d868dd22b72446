/*
 * Sets launchSingleTop, so a destination already on top is reused, not duplicated.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object ActivityPlayerSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
