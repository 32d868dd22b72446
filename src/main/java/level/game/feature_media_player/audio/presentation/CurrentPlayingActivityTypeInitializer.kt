/*
 * Builds a fresh observable String state per invoke, so no two callers share the same holder.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object CurrentPlayingActivityTypeInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
