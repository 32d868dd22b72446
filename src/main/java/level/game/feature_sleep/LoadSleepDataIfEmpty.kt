package level.game.feature_sleep

import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel

/**
 * Requests a sleep data load when no sleep meditations are loaded yet.
 */
internal suspend fun loadSleepDataIfEmpty(
    sleepViewModel: SleepViewModel,
    sleepUiState: State<SleepUiState>,
) {
    // Reads the state once; a load is requested only while the meditation list is empty.
    if (sleepUiState.value.sleepMeditations.isEmpty()) {
        sleepViewModel.onEvent(SleepEvents.LoadSleepData)
    }
}
