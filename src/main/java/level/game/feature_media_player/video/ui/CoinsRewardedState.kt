/*
 * Top-level Compose state flag that blocks repeat coin requests.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

var coinsRewarded by mutableStateOf(false)
