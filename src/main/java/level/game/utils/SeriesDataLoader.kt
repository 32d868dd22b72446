/*
 * Asks the body view model to load a series only when the screen state holds no series items yet,
 * so calling it again after the data arrives sends no second load.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState

internal class SeriesDataLoader(
    private val bodyViewModel: BodySectionViewModel,
    private val seriesId: String,
    private val isFromDeeplink: Boolean,
    private val seriesWorkoutScreenState: State<WorkoutSeriesScreenState>
) {
    operator fun invoke() {
        // An empty list is the only trigger, so if a load yields no items, each later call
        // requests it again.
        if (seriesWorkoutScreenState.value.seriesItems.isEmpty()) {
            bodyViewModel.onEvent(
                BodySectionEvents.LoadSeriesData(
                    seriesId = seriesId,
                    isFromDeeplink = isFromDeeplink
                )
            )
        }
    }
}
