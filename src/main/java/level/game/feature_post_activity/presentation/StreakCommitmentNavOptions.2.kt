package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object StreakCommitmentNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            // Removes the existing streak commitment entry and everything above it before
            // navigating.
            popUpTo(Screens.StreakCommitmentScreen(), StreakCommitmentPopUpTo)
        }
    }
}
