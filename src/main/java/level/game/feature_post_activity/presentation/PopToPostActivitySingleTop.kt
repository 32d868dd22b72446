package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Pops the back stack up to and including the post activity screen.
 * - launchSingleTop: true - Avoids a duplicate of the destination on top of the back stack
 */
object PopToPostActivitySingleTop : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // Same pop as PopToPostActivity; the two differ only in launchSingleTop.
        navOptionsBuilder.popUpTo(Screens.PostActivity()) {
            inclusive = true
        }

        navOptionsBuilder.launchSingleTop = true
    }
}
