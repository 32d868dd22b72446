/*
 * Produces a new Compose string state starting at "00:00" each time it is called.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProgressStringInitializer : () -> MutableState<String> {
    override operator fun invoke() = mutableStateOf("00:00")
}
