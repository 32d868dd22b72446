/*
 * Collects download progress for one activity and mirrors each value into the view model's per-id
 * map and the screen state.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

internal class DownloadStateCollector(
    private val viewModel: BodySectionViewModel,
    private val activityResponse: ActivityResponse
) : FlowCollector<DownloadProgress> {


    override suspend fun emit(value: DownloadProgress) {
        // Each emission overwrites the entry, so the map keeps only the latest progress.
        viewModel.downloadStateMap[activityResponse.id] = value

        viewModel._singleWorkoutScreenState.update {
            it.copy(
                downloadState = value
            )
        }
    }
}
