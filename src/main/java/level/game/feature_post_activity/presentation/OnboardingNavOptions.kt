/*
 * Navigation options that pop the back stack up to and including the old onboarding screen, so
 * Back cannot return there.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val onboardingNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.OldOnboarding()) { inclusive = true }
}
