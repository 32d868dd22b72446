/*
 * No-argument callback that sends LoadRecentlyPlayedSleep so the sleep view model loads recently
 * played sleep activities.
 */
package level.game.utils

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel

class LoadRecentlyPlayedSleepAction internal constructor(
    private val sleepViewModel: SleepViewModel
) : Function0<Unit> {
    override fun invoke() {
        sleepViewModel.onEvent(SleepEvents.LoadRecentlyPlayedSleep)
    }
}
