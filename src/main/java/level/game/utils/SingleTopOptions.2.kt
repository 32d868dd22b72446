package level.game.utils

import androidx.navigation.NavOptionsBuilder

/**
 * launchSingleTop stops a second copy being pushed when the destination is already on top.
 */
internal object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.launchSingleTop = true
    }
}
