/*
 * Adapts a two-argument click callback to the series-details navigation, always adding the fixed
 * source label "Continue Played" as the third argument.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class ContinuePlayedClickAction(
    private val navigateToSeriesDetails: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse, String) -> Unit {
    override fun invoke(activity: ActivityResponse, indexOfItemUserIsCurrentlyAt: String) {
        navigateToSeriesDetails(activity, indexOfItemUserIsCurrentlyAt, "Continue Played")
    }
}
