/*
 * Each call to this object builds a new Compose string state holding an empty string.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CurrentWorkoutNameFactory : () -> MutableState<String> by { mutableStateOf("") }
