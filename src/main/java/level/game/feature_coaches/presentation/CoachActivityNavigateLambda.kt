/*
 * Adapts a navigation callback to a card click handler, passing the clicked activity together with
 * the source label "Coach".
 */
package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

class CoachActivityNavigateLambda(
    private val navigateToActivity: (ActivityResponse, String) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        navigateToActivity(activity, "Coach")
    }
}
