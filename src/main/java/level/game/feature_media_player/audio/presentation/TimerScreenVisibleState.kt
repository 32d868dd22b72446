/*
 * Each call creates a fresh Compose state flag, starting false, for timer-screen visibility.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TimerScreenVisibleState : (() -> MutableState<Boolean>) {
    override fun invoke() =
        mutableStateOf(false)

}
