package level.game.feature_onboarding.presentation

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation-builder callback that marks a destination route for single-top launch behavior.
 */
internal object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        // Reuses the destination if it is already on top instead of stacking another copy.
        p1.launchSingleTop = true
    }
}
