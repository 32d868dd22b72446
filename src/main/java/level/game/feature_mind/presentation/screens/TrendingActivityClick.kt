/*
 * Sends a clicked ActivityResponse to navigateToDetails, always paired with the fixed second
 * argument "Mind Trending".
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class TrendingActivityClick(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
): Function1<ActivityResponse, Unit> {

    override fun invoke(it: ActivityResponse) {
        navigateToDetails(it, "Mind Trending")
    }

}
