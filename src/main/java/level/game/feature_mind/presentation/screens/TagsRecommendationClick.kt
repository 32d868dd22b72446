/*
 * Forwards a clicked ActivityResponse to navigateToDetails, always with the fixed string "Tags
 * Recommendation" as the second argument.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class TagsRecommendationClick(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
): Function1<ActivityResponse, Unit> {

    override fun invoke(it: ActivityResponse) {
        navigateToDetails(it, "Tags Recommendation")
    }
}
