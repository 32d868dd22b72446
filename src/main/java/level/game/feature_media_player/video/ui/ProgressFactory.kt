package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Each call builds a new progress state starting at 0f.
 */
internal object ProgressFactory : () -> MutableFloatState by { mutableFloatStateOf(0f) }
