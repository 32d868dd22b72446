/*
 * A factory that returns a fresh MutableState starting at false on each call. The object itself
 * holds no state.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private data object ScrollingToastShownState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
