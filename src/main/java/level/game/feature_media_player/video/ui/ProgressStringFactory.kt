package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call builds a new text state starting at "00:00".
 */
internal object ProgressStringFactory : () -> MutableState<String> by { mutableStateOf("00:00") }
