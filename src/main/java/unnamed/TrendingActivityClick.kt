/*
 * Passes each clicked activity to the navigation callback, always with false and the fixed label
 * "Trending".
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

/** Opens a trending activity. */
internal class TrendingActivityClick(
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override operator fun invoke(it: ActivityResponse) {
        navigateToActivity(false, it, "Trending")
    }
}
