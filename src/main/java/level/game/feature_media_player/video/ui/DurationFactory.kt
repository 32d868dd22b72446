/*
 * Each call to this object builds a new Compose long state, starting at 0L.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object DurationFactory : () -> MutableLongState by { mutableLongStateOf(0L) }
