/*
 * Turns a three-argument navigation callback into a one-argument click handler that passes the
 * fixed "Sleep Story" label and the category entry's key.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class CategoryClickHandler(
    private val navigateToDetails: Function3<ActivityResponse, String, String, Unit>,
    private val entry: Map.Entry<String, List<ActivityResponse>>
) : Function1<ActivityResponse, Unit> {
    override operator fun invoke(clickedActivity: ActivityResponse) {
        navigateToDetails(clickedActivity, "Sleep Story", entry.key)
    }
}
