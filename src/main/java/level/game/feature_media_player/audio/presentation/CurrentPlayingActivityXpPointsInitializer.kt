/*
 * Returns a new MutableIntState at zero on every invoke; separate calls yield independent holders.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal data object CurrentPlayingActivityXpPointsInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
