/*
 * Handles a stoppage-time choice by comparing it with the current timer and reporting the result
 * through onTimerSet. It then asks the optional media service to schedule stoppage with a matching
 * callback and hides the timer screen.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.domain.AudioStoppageTime

internal class TimerSelectionHandler(
    private val currentTimer: String?,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
    private val isTimerScreenVisible: MutableState<Boolean>,
    private val skipSleep: (Boolean) -> Unit,
    private val context: Context,
) : (AudioStoppageTime) -> Unit {
    override fun invoke(it: AudioStoppageTime) {
        // Picking the timer that is already active clears it; any other choice sets a new one.
        if (currentTimer == it.name) {
            onTimerSet(null)
            // A null service skips scheduling, but the callback and screen flag still update.
            sleepPlayerService?.scheduleMediaStoppage(it, clearSleepTimer(), true)
            isTimerScreenVisible.value = false
        } else {
            onTimerSet(it)
            sleepPlayerService?.scheduleMediaStoppage(
                it, skipSleepAction(skipSleep, context), false
            )
            isTimerScreenVisible.value = false
        }
    }
}
