/*
 * Click handler for top played sleep activities, calling navigateToDetails with the clicked
 * activity plus the fixed "Sleep Music" category and "Top Played" subcategory titles.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class TopPlayedActivityClick(
    private val navigateToDetails: (activityResponse: ActivityResponse, categoryTitle: String?, subCategoryTitle: String?) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(
            activity,
            "Sleep Music", "Top Played",
        )
    }
}
