package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class RecentAddedActivityClick(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit
) : (ActivityResponse) -> Unit {
    /** Every click reports the fixed titles "Sleep Music" and "Recently Added". */
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Sleep Music", "Recently Added")
    }
}
