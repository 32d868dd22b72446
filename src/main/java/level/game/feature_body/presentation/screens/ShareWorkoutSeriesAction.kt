/*
 * Returns a share handler that always logs a Share click, then sends OnUrlShared only if
 * seriesItems is non-empty.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.data.EventHelper

internal fun ShareWorkoutSeriesAction(
    eventHelper: EventHelper,
    state: WorkoutSeriesScreenState,
    onEvent: (BodySectionEvents) -> Unit,
) = {
    eventHelper.buttonClickedEvent(
        "Share",
        "Workout Details",
        "Series"
    )
    if (state.seriesItems.isNotEmpty()) {
        // Category comes from the current item and id from the first item, and either falls back
        // to an empty string when null.
        onEvent(
            BodySectionEvents.OnUrlShared(
                state.currentSeriesItem?.category ?: "",
                state.seriesItems[0]?.id?.toString() ?: "",
                true
            )
        )
    }
}
