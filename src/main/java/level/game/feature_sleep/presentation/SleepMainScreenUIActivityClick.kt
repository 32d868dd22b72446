/*
 * Adapts a one-argument activity click to the three-argument handler, always adding category
 * "Sleep" and section "Recently Added", e.g. activity A becomes (A, "Sleep", "Recently Added").
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

class SleepMainScreenUIActivityClick(
    private val onActivityClicked: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) =
        onActivityClicked(activity, "Sleep", "Recently Added")
}
