package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object XpRewardNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            // Clears the post-activity entry and everything above it, so back skips it.
            popUpTo(Screens.PostActivity(), XpRewardPopUpTo)
        }
    }
}
