/*
 * Forwards a category name and its activity list unchanged to the see-all navigation callback,
 * keeping the argument order.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class SleepStoriesSeeAllAction(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
) : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(category: String, activities: List<ActivityResponse>) {
        navigateToSeeAll(category, activities)
    }
}
