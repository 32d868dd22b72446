/*
 * Navigation option that pops the back stack through the post activity screen.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object PopToPostActivity : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(Screens.PostActivity()) {
            // Inclusive also removes that screen itself.
            inclusive = true
        }
    }
}
