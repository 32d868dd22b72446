/*
 * Supplies a new boxed Int MutableState at zero on every invoke, unlike the primitive int states.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object CurrentRepeatModeInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
