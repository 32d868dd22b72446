package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

// Pops the back stack up to and including the journey milestone screen.
internal object JourneyMilestonePopUp : (NavOptionsBuilder) -> Unit {
        override fun invoke(options: NavOptionsBuilder) {
            options.popUpTo(Screens.JourneyMilestoneScreen()) {
                // Removes the milestone screen as well, so Back cannot return to it.
                inclusive = true
            }
        }
    }
