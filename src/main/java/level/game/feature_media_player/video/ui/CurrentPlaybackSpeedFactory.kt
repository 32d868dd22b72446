/*
 * Each call to this object builds a new Compose float state, starting at 1f.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object CurrentPlaybackSpeedFactory : () -> MutableFloatState by { mutableFloatStateOf(1f) }
