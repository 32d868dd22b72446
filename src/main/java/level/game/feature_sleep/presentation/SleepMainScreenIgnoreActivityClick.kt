/*
 * Three-argument activity click handler that discards the activity, category and section it
 * receives.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

object SleepMainScreenIgnoreActivityClick : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, category: String, section: String) = Unit
}
