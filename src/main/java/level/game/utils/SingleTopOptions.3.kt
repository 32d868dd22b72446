package level.game.utils

import androidx.navigation.NavOptionsBuilder

/**
 * Stateless, so one shared object; single top avoids a duplicate of the top destination.
 */
object SingleTopOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
