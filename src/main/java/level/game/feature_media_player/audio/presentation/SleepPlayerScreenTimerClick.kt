/*
 * Timer click handler for the sleep player. It first passes true to skipSleep and clears the
 * chosen timer by passing null to onTimerSet. When a service is present, it then calls
 * scheduleMediaStoppage with TWENTY_MINUTES, an empty end listener and cancelTimer set to true.
 */
package level.game.feature_media_player.audio.presentation

import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.domain.AudioStoppageTime

private class SleepPlayerScreenTimerClick(
    private val skipSleep: (Boolean) -> Unit,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
) : () -> Unit {
    override fun invoke() {
        skipSleep(true)
        onTimerSet(null)
        sleepPlayerService?.scheduleMediaStoppage(
            AudioStoppageTime.TWENTY_MINUTES, mediaEndListener = {}, cancelTimer = true
        )
    }
}
