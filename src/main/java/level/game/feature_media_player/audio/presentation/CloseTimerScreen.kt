/*
 * Callback that hides the timer screen by setting its shared visibility flag to false.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState

internal class CloseTimerScreen(private val isTimerScreenVisible: MutableState<Boolean>) :
    (() -> Unit) {
    override fun invoke() {
        isTimerScreenVisible.value = false
    }

}
