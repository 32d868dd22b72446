/*
 * Accepts a category name with its activities and does nothing, filling a callback parameter of
 * that type.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private object SleepMusicContentNoOpHandler : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(category: String, activities: List<ActivityResponse>) = Unit
}
