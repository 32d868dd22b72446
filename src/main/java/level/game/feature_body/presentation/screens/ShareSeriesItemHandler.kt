/*
 * Drop-down "Share" handler that logs the click through EventHelper, then emits an OnUrlShared
 * event for the tapped workout.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class ShareSeriesItemHandler(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesScreenState: WorkoutSeriesScreenState
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        eventHelper.buttonClickedEvent("Share", "Workout Details", "Drop Down")
        // The id comes from the argument, but the category comes from the screen state's current
        // series item, or an empty string when that item is null.
        onEvent(
            BodySectionEvents.OnUrlShared(
                category = seriesScreenState.currentSeriesItem?.category ?: "",
                id = it.id.toString(),
                isSeries = false
            )
        )
    }
}
