package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call builds a new text state starting empty, not a shared one.
 */
internal object RemainingProgressFactory : () -> MutableState<String> by { mutableStateOf("") }
