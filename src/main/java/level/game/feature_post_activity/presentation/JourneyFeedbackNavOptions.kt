/*
 * Pops back to a JourneyFeedbackScreen entry, inclusively through JourneyFeedbackPopUpTo, so that
 * entry and any above it are removed before the feedback screen is pushed.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object JourneyFeedbackNavOptions : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.JourneyFeedbackScreen(), JourneyFeedbackPopUpTo)
    }
}
