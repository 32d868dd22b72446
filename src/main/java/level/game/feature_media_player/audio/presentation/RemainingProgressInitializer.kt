/*
 * Produces a new, initially empty Compose string state on every call, so no two callers share one.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RemainingProgressInitializer : () -> MutableState<String> {
    override operator fun invoke() = mutableStateOf("")
}
