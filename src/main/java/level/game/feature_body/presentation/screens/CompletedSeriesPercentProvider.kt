/*
 * Returns a lambda that reads the state's completedSeriesPercent each time it is called.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.states.WorkoutSeriesScreenState

internal fun CompletedSeriesPercentProvider(seriesScreenState: WorkoutSeriesScreenState) =
    { seriesScreenState.completedSeriesPercent }
