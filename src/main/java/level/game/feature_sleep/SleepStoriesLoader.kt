/*
 * Suspending loader that asks the view model for sleep stories only when the current UI state
 * holds none.
 */
package level.game.feature_sleep

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel

class SleepStoriesLoader(
    private val sleepViewModel: SleepViewModel,
    private val sleepState: State<SleepUiState>
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        // Skips the load when stories are already in state, so repeated calls don't send
        // LoadSleepStories again. If the list is still empty, the next call sends the event again.
        if (sleepState.value.sleepStories.isEmpty()) {
            sleepViewModel.onEvent(SleepEvents.LoadSleepStories)
        }
    }
}
