/*
 * Sends the current downloaded activity to BodySectionViewModel as a LoadSingleWorkoutDataOffline
 * event.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.domain.ActivityResponse

fun loadSingleWorkoutOffline(
    downloadedActivity: State<ActivityResponse?>,
    workoutViewModel: BodySectionViewModel
) {
    // When the state holds null, no event is sent.
    downloadedActivity.value?.also {
        workoutViewModel.onEvent(
            BodySectionEvents.LoadSingleWorkoutDataOffline(
                it
            )
        )
    }
}
