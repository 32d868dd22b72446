/*
 * "Start Activity" handler: reports the click with the coach name, then opens the coach's
 * most-performed activity tagged "Coach Details Sheet".
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class CoachDetailsStartActivityAction(
    private val eventHelper: EventHelper,
    private val state: CoachScreenState,
    private val navigateToActivity: (ActivityResponse, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Start Activity",
            "Coach Details Sheet",
            state.currentCoachDetails?.coach?.name.toString()
        )

        val mostPerformedActivity = state.mostPerformedCoachActivity
        // With no most-performed activity the click is still reported, but nothing navigates.
        if (mostPerformedActivity != null) {
            navigateToActivity(mostPerformedActivity, "Coach Details Sheet")
        }
    }
}
