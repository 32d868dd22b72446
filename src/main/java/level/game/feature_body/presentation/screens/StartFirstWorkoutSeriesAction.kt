/*
 * Returns a lambda that starts the workout for the first series item.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.domain.ActivityResponse

internal fun StartFirstWorkoutSeriesAction(
    state: WorkoutSeriesScreenState,
    startWorkout: (ActivityResponse) -> Unit,
) = {
    if (state.seriesItems.isNotEmpty()) {
        // The emptiness check above keeps this index from throwing on an empty list.
        startWorkout(state.seriesItems[0])
    }
}
