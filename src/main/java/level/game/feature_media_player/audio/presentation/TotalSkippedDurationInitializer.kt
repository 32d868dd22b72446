/*
 * Produces a new Compose long state starting at zero on each call, holding a primitive long
 * without boxing.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object TotalSkippedDurationInitializer : () -> MutableLongState {
    override operator fun invoke() = mutableLongStateOf(0)
}
