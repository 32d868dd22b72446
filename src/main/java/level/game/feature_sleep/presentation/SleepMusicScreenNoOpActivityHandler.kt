/*
 * Ignores the activity and both strings, filling parameters typed as a three-argument activity
 * callback.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private object SleepMusicScreenNoOpActivityHandler : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, category: String, searchBy: String) = Unit
}
