/*
 * Returns a new MutableFloatState at 0f on every invoke; the primitive float state avoids boxing.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal data object ProgressInitializer : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(0f)
}
