/*
 * Passes every SleepEvents value unchanged to SleepViewModel.onEvent, in the same way as the
 * series dispatcher.
 */
package level.game.feature_sleep

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel

class StoriesEventDispatcher(
    private val sleepViewModel: SleepViewModel
) : (SleepEvents) -> Unit {
    
    override fun invoke(event: SleepEvents) {
        sleepViewModel.onEvent(event)
    }
}
