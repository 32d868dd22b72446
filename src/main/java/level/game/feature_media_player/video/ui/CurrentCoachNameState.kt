/*
 * Top-level Compose state holding a coach name, starting empty.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

var currentCoachName by mutableStateOf("")
