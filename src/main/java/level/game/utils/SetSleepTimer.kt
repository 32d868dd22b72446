package level.game.utils

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.AudioStoppageTime

/**
 * Forwards the chosen stoppage time to the view model as a timer event.
 */
internal class SetSleepTimer(private val sleepViewModel: SleepViewModel) :
    (AudioStoppageTime) -> Unit {
    override fun invoke(time: AudioStoppageTime) {
        sleepViewModel.onEvent(SleepEvents.OnTimerSet(time))
    }
}
