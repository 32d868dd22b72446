package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Pops the back stack up to and including HomeScreen.
 */
object PopToHomeScreen : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // HomeScreen itself is popped too, so Back skips it.
        navOptionsBuilder.popUpTo(Screens.HomeScreen()) {
            inclusive = true
        }
    }
}
