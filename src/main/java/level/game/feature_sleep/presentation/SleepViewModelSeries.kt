/*
 * Both steps write SleepViewModel's series state with update and copy, so each changes only its
 * own fields and leaves the other step's fields intact. The JWT and the favourite check both name
 * activity type 5.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

/* Loads a sleep series (activity type 5): its details and activities, then whether it is a favourite */
internal suspend fun loadSeriesPart1(viewModel: SleepViewModel, event: SleepEvents.LoadSeriesData) {
    val token = viewModel.jwtBuilder.createJwt(mapOf("series_id" to event.seriesId, "activity_type" to 5))
    val result = viewModel.sleepRepo.getSeriesDetails(token)
    val series = result.data
    // On a failed call or missing data the state is left as it was, so an earlier series stays in
    // it.
    if (result.status == Status.SUCCESS && series != null) {
        viewModel._sleepSeriesUiState.update {
            it.copy(currentSeriesItem = series.seriesDetails, seriesData = series.data)
        }
    }
}

internal suspend fun loadSeriesPart2(viewModel: SleepViewModel, event: SleepEvents.LoadSeriesData) {
    val isFavorite = viewModel.activityFavoriteUseCase.checkIfActivityIsFavorite("", 5, event.seriesId)
    viewModel._sleepSeriesUiState.update { it.copy(isSeriesFavorite = isFavorite) }
}
