/*
 * Each call creates a new MutableState starting at false, so callers never share one state.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AudioPlayerIsScrollingToastShownState : () -> MutableState<Boolean> {

    override fun invoke() = mutableStateOf(false)
}
