/*
 * Forwards a tapped recommended activity unchanged to navigateToActivity, with true and the source
 * label "Recommendation".
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

internal class RecommendationClickAction(
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(p1: ActivityResponse) {
        navigateToActivity(true, p1, "Recommendation")
    }
}
