/*
 * Hides the player controls after more than ten seconds without interaction, checking once a
 * second until the calling coroutine is cancelled.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun videoPlayerControlsTimeout(
    controlsVisibility: MutableState<Boolean>,
    lastInteractionTime: MutableLongState
) {
    delay(1000)

    while (true) {
        val currentTime = System.currentTimeMillis()

        // Both times are epoch millis, so a last touch at 5000 and a check at 15001 gives 10001 >
        // 10000, and the controls hide.
        if (controlsVisibility.value && currentTime - lastInteractionTime.longValue > 10_000) {
            controlsVisibility.value = false
        }

        delay(1000)
    }
}
