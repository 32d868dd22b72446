/*
 * Adapts a three-argument details navigation into a one-argument click handler by fixing the
 * second argument to "Sleep Meditation" and the third to "Recently Added".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class SleepMeditationDetailsAction(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(
            activity,
            "Sleep Meditation",
            "Recently Added"
        )
    }
}
