/*
 * Click handler for recommended sleep activities that forwards the clicked activity to
 * navigateToDetails with fixed "Sleep Music" and "Recommended For you" titles.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class RecommendedActivityClick(
    private val navigateToDetails: (activityResponse: ActivityResponse, categoryTitle: String?, subCategoryTitle: String?) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Sleep Music", "Recommended For you")
    }

}
