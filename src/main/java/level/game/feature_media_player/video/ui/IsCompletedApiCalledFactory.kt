/*
 * Each call to this object builds a new Compose boolean state, starting as false.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsCompletedApiCalledFactory : () -> MutableState<Boolean> by { mutableStateOf(false) }
