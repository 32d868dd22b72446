/*
 * Adapts a navigation callback to a series card click handler, opening the clicked series with the
 * source label "Coach".
 */
package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

internal class CoachSeriesNavigateLambda(
    private val navigateToActivity: (ActivityResponse, String) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        navigateToActivity(activity, "Coach")
    }
}
