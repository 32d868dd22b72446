/*
 * Sets the screen's download state from the download helper's initial state for the requested
 * workout.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

internal class SingleWorkoutDownloadStateLoader(
    private val viewModel: BodySectionViewModel,
    private val event: BodySectionEvents
) {

    suspend operator fun invoke() {
        // The cast throws ClassCastException if the event is not GetSingleWorkoutData.
        val initialState = viewModel.downloadHelper.getInitialDownloadState(
            (event as BodySectionEvents.GetSingleWorkoutData).workoutId.toInt()
        )
        // Any non-null result, whatever it holds, maps to DownloadFinished; null maps to
        // NotDownloaded.
        val state = if (initialState != null) {
            DownloadProgress.DownloadFinished
        } else DownloadProgress.NotDownloaded
        viewModel._singleWorkoutScreenState.update {
            it.copy(
                downloadState = state
            )
        }
    }

}
