/*
 * Wraps one category entry as a no-argument click action that passes the entry's key as the title
 * and its list to the navigation callback.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepStoriesSeeAllClick(
    private val navigateToSeeAll: (title: String, activityList: List<ActivityResponse>) -> Unit,
    private val entry: Map.Entry<String, List<ActivityResponse>>,
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll(
            entry.key,
            entry.value
        )
    }
}
