/*
 * Suspending loader that sends a LoadSeriesData event with fixed values to the view model on each
 * call. It does not check the current state first, so repeated calls send the event again.
 */
package level.game.feature_sleep

import kotlinx.coroutines.CoroutineScope
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel

class SleepSeriesLoader(
    private val sleepViewModel: SleepViewModel
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        // Loads the fixed sleep series shown on this screen
        sleepViewModel.onEvent(SleepEvents.LoadSeriesData(1372, "66"))
    }
}
