/*
 * Passes every SleepEvents value unchanged to SleepViewModel.onEvent, so this object can be used
 * wherever an event callback is expected.
 */
package level.game.feature_sleep

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel

class SeriesEventDispatcher(
    private val sleepViewModel: SleepViewModel
) : (SleepEvents) -> Unit {
    
    override fun invoke(event: SleepEvents) {
        sleepViewModel.onEvent(event)
    }
}
