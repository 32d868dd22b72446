/*
 * Returns a fresh observable Boolean starting false per invoke; holders from separate calls stay
 * independent.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object IsCompletedApiCalledInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
