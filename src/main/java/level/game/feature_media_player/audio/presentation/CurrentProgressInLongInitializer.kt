/*
 * Returns a new MutableLongState at 0L on each invoke; the primitive long state avoids boxing.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal data object CurrentProgressInLongInitializer : () -> MutableLongState {
    override fun invoke(): MutableLongState = mutableLongStateOf(0L)
}
