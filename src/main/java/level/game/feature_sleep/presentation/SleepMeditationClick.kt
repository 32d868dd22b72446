/*
 * A click handler for a single activity that forwards the clicked activity to the player
 * navigation callback, together with the fixed labels "Sleep Meditation" and "Sleep Meditations".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMeditationClick(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
) : kotlin.Function1<ActivityResponse, kotlin.Unit> {
    override fun invoke(clickedActivity: ActivityResponse) {
        navigateToPlayer(
            clickedActivity,
            "Sleep Meditation",
            "Sleep Meditations",
        )
    }
}
